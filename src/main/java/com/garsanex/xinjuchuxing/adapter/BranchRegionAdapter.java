/*
 * Lists region names, one text row per region, from the region list given at construction, which
 * must be non-null.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.SelectBranchBean;

import java.util.List;

public class BranchRegionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SelectBranchBean.DataBean> items;

    public BranchRegionAdapter(Context context, List<SelectBranchBean.DataBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a new row on each call, ignoring convertView, and shows only the region name; the
     * branches inside each region are not read here.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_product_category_item, null);
        TextView txtName = view.findViewById(R.id.txt_name);
        txtName.setText(items.get(position).getBranchRegionName());
        return view;
    }
}
