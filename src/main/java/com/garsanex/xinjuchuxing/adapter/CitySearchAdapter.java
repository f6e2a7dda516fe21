/*
 * Shows city search results as a name plus an optional detail line, reusing row views through a
 * holder stored as each view's tag. updateData replaces the shown cities and asks the list to
 * redraw.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.ResultCity;

import java.util.List;

public class CitySearchAdapter extends BaseAdapter {
    private Context context;
    private List<ResultCity> cities;

    public CitySearchAdapter(Context context, List<ResultCity> cities) {
        this.cities = cities;
        this.context = context;
    }

    /**
     * Adopts the given list when none is held; otherwise clears and refills the held list, so the
     * list given to the constructor is changed in place.
     */
    public void updateData(List<ResultCity> cities) {
        if (this.cities == null) {
            this.cities = cities;
        } else {
            this.cities.clear();
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CitySearchViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_result_keyword, viewGroup, false);
            viewHolder = new CitySearchViewHolder();
            viewHolder.nameView = view.findViewById(R.id.tv_item_result_name);
            viewHolder.detailView = view.findViewById(R.id.tv_item_result_details);
            // distanceView is looked up but never written here, so it keeps whatever the layout
            // defines.
            viewHolder.distanceView = view.findViewById(R.id.tv_item_result_distance);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CitySearchViewHolder)view.getTag();
        }

        viewHolder.nameView.setText(cities.get(i).getCityName());
        // Detail visibility is reset on every binding because a recycled view may still carry the
        // state set for a previous city.
        if (TextUtils.isEmpty(cities.get(i).getCityDetails())) {
            viewHolder.detailView.setVisibility(View.GONE);
        } else {
            viewHolder.detailView.setVisibility(View.VISIBLE);
            viewHolder.detailView.setText(cities.get(i).cityDetails);
        }
        return view;
    }

    @Override
    public ResultCity getItem(int i) {
        return cities == null ? null : cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holder for one row's views, created once per inflated view.
     */
    public static class CitySearchViewHolder {
        TextView nameView;
        TextView detailView;
        TextView distanceView;
    }
}
