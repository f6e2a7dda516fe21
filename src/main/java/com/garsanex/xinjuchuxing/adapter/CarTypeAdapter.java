/*
 * Shows car types as a single-choice grid. Each cell shows a brand name and is highlighted when
 * its position equals selectedPosition. A tap stores the new position, repaints the grid and then
 * calls onTypeSelected, which subclasses implement. The starting selection comes from the
 * constructor.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.CallMessage;

import java.util.List;

/**
 * 配送叫车页的车型格子, 单选; 点中一格后高亮并回调onTypeSelected
 */
public abstract class CarTypeAdapter extends BaseAdapter {
    private Context context;
    private List<CallMessage.TypeNameBean> types;
    /**
     * Index of the highlighted cell; a value outside the list leaves no cell highlighted.
     */
    private int selectedPosition;

    public CarTypeAdapter(Context context, List<CallMessage.TypeNameBean> types, int selectedPosition) {
        this.context = context;
        this.types = types;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the index; cells change once the adapter is notified or rebinds.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_call_car_type, parent, false);
        }
        TextView tvType = convertView.findViewById(R.id.tv_car_type_name);
        tvType.setText(types.get(position).getBrandName());
        boolean selected = position == selectedPosition;
        convertView.setSelected(selected);
        tvType.setTextColor(context.getResources().getColor(selected ? R.color.master_color : R.color.text_black));
        // Set again on every bind because recycled cells would otherwise report the position they
        // were first bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Repaints before the callback so the highlight has moved by the time the subclass
                // reacts.
                notifyDataSetChanged();
                onTypeSelected(position);
            }
        });
        return convertView;
    }

    /**
     * @param position 选中的格子在列表中的位置
     */
    public abstract void onTypeSelected(int position);
}
