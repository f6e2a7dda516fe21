/*
 * Lists all car types as rows of brand names in a RecyclerView and reports a tapped row's position
 * through onCarTypeClick. Data arrives through setData, which replaces the list and refreshes the
 * view; before that the list counts as empty.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.CallMessage;

import java.util.List;

/**
 * 全部车型列表, 点击一行回调onCarTypeClick
 */
public abstract class CarTypeListAdapter extends RecyclerView.Adapter<CarTypeListAdapter.ViewHolder> {

    private List<CallMessage.TypeNameBean> types;

    public void setData(List<CallMessage.TypeNameBean> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(types.get(position).getBrandName());
        // Stored at bind time so the click listener, created once per holder, reports the row's
        // latest position.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is first called, shows zero rows.
        return types == null ? 0 : types.size();
    }

    public abstract void onCarTypeClick(int position);

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        /** 最近一次绑定的位置(列表外层还包着下拉刷新的头部, 不能用getAdapterPosition) */
        int position;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_car_type_name);
            // One listener per holder, created once; it reads the position field at click time,
            // not at creation.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCarTypeClick(position);
                }
            });
        }
    }
}
