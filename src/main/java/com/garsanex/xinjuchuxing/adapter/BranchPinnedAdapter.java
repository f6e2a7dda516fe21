/*
 * Supplies a sectioned list of branches for a pinned-header list. Each section is one region from
 * branches: its header shows the region name and its rows are that region's branch list. Section
 * count, row counts, headers and rows are all read from the same list given at construction, so
 * that list must not change shape without the list view being refreshed. Tapping a row opens
 * SelectCarActivity for the chosen branch, passing along the city id held since construction.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.SelectCarActivity;
import com.garsanex.xinjuchuxing.net.result.SelectBranchBean;

import java.util.List;

public class BranchPinnedAdapter extends za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter {
    private Context context;
    private List<SelectBranchBean.DataBean> branches;
    private LayoutInflater inflater;
    private String cityId;

    public BranchPinnedAdapter(Context context, List<SelectBranchBean.DataBean> branches, String cityId) {
        this.context = context;
        this.branches = branches;
        inflater = LayoutInflater.from(context);
        this.cityId = cityId;
    }

    /**
     * Returns null for every section and position; rows are built from branches directly instead.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    /**
     * Row count of a section is the size of that region's branch list, so a region with an empty
     * list yields zero rows.
     */
    @Override
    public int getCountForSection(int section) {
        return branches.get(section).getListLongOrderBranchList().size();
    }

    /**
     * Returns 0 for every section and position.
     */
    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    /**
     * Inflates a new row on every call without reusing convertView, then fills distance, name,
     * address and vehicle count straight from the branch getters.
     */
    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_branch_address, null);
        TextView txtAddress = view.findViewById(R.id.text_address);
        TextView textBranchName = view.findViewById(R.id.text_branch_name);
        TextView textDistance = view.findViewById(R.id.text_distance);
        TextView textCarNum = view.findViewById(R.id.text_veh_num);
        textDistance.setText(branches.get(section).getListLongOrderBranchList().get(position).getDistance());
        textBranchName.setText(branches.get(section).getListLongOrderBranchList().get(position).getBranchName());
        txtAddress.setText(branches.get(section).getListLongOrderBranchList().get(position).getBranchAddress());
        textCarNum.setText(branches.get(section).getListLongOrderBranchList().get(position).getVehicleNum());

        // The listener captures section and position, so the launched screen gets the branch bound
        // into this view; the bundle carries the city id, the branch address as title, the branch
        // id converted to text, type 2 and isSendCar 0.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectCarActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cityId", cityId);
                bundle.putString("title", branches.get(section).getListLongOrderBranchList().get(position).getBranchAddress());
                bundle.putString("branchId", String.valueOf(branches.get(section).getListLongOrderBranchList().get(position).getBranchId()));
                bundle.putInt("type", 2);
                bundle.putInt("isSendCar", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Section count equals the number of regions in branches.
     */
    @Override
    public int getSectionCount() {
        return branches.size();
    }

    /**
     * Each header is freshly inflated and shows only the region name of its section.
     */
    @SuppressLint("ResourceType")
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_branch_address_title, null);
        TextView txtTitleAddress = view.findViewById(R.id.text_address);
        txtTitleAddress.setText(branches.get(section).getBranchRegionName());
        return view;
    }
}
