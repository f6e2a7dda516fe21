/*
 * Shows a list of matching cities, one name per row; changeData swaps the whole list reference and
 * redraws, and a null list counts as empty.
 */
package com.garsanex.xinjuchuxing.view.citylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.citylist.model.CityInfo;

import java.util.List;

/**
 * 城市搜索结果列表, 每行一个城市名; changeData 换成新的结果。
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<CityInfo> cities;

    public SearchResultAdapter(Context context, List<CityInfo> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void changeData(List<CityInfo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null is allowed here, so an adapter built before any search shows no rows.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public CityInfo getItem(int position) {
        // Only reached for positions below getCount, so a null list is never indexed here.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates city_item_search on first use; its root must be a TextView because the row is
        // cast straight to one below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.city_item_search, parent, false);
        }
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}
