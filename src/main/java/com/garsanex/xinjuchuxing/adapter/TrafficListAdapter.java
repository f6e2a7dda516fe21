/*
 * Lists traffic violation records and opens a detail screen for the tapped one. setDataList
 * replaces the list. onBindViewHolder fills date, plate, place, reason, fine, points and a handled
 * flag, and stores the row position that the click listener uses to pick the record. The record is
 * passed to TrafficViolationDetailsActivity as the "trafficBean" extra, so TrafficBean has to be a
 * type that Intent.putExtra accepts, such as Serializable or Parcelable.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.TrafficViolationDetailsActivity;
import com.garsanex.xinjuchuxing.net.result.TrafficBean;

import java.util.List;

/**
 * 违章记录列表, 点击一条打开违章详情
 */
public class TrafficListAdapter extends RecyclerView.Adapter<TrafficListAdapter.ViewHolder> {

    private List<TrafficBean> dataList;

    public void setDataList(List<TrafficBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the context from the parent, so the adapter needs no context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_violation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrafficBean bean = dataList.get(position);
        holder.position = position;
        holder.tvDate.setText(bean.getDate());
        holder.tvVehNo.setText(bean.getVehNo());
        holder.tvAddress.setText(bean.getAddress());
        holder.tvReason.setText(bean.getReason());
        // The fine and the points are formatted into string resources rather than shown raw.
        holder.tvPayment.setText(holder.itemView.getContext().getString(R.string.screens_traffic_fine, bean.getPayment()));
        holder.tvPoint.setText(holder.itemView.getContext().getString(R.string.screens_traffic_point, bean.getPoint()));
        // N 未处理, Y 已处理
        holder.tvStatus.setText("N".equals(bean.getStatus()) ? R.string.screens_traffic_unhandled : R.string.screens_traffic_handled);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvVehNo;
        TextView tvAddress;
        TextView tvReason;
        TextView tvPayment;
        TextView tvPoint;
        TextView tvStatus;
        /** 最近一次绑定的位置(列表外层还包着下拉刷新的头部, 不能用getAdapterPosition) */
        int position;

        ViewHolder(final View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_traffic_date);
            tvVehNo = itemView.findViewById(R.id.tv_traffic_veh_no);
            tvAddress = itemView.findViewById(R.id.tv_traffic_address);
            tvReason = itemView.findViewById(R.id.tv_traffic_reason);
            tvPayment = itemView.findViewById(R.id.tv_traffic_payment);
            tvPoint = itemView.findViewById(R.id.tv_traffic_point);
            tvStatus = itemView.findViewById(R.id.tv_traffic_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the listener follows the latest
                    // binding of this holder; the activity is started from the row view's context.
                    Intent intent = new Intent(itemView.getContext(), TrafficViolationDetailsActivity.class);
                    intent.putExtra("trafficBean", dataList.get(position));
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}
