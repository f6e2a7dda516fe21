/*
 * Lists place-search results as plain rows, showing each PoiItem's title and snippet. Unlike the
 * address list, no row is highlighted or marked. The list passed in is kept as is and read each
 * time a row is drawn.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.garsanex.xinjuchuxing.R;

import java.util.ArrayList;

public class SearchAddressAdapter extends BaseAdapter {
    private ArrayList<PoiItem> poiItems;
    private LayoutInflater inflater;

    public SearchAddressAdapter(Context context, ArrayList<PoiItem> poiItems) {
        this.poiItems = poiItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from the search-address layout, with no parent attached.
        View view = inflater.inflate(R.layout.item_send_car_search_address, null);
        TextView textTitle = view.findViewById(R.id.text_title);
        // The view id text_addresss is used exactly as the layout declares it.
        TextView textAddress = view.findViewById(R.id.text_addresss);

        textTitle.setText(poiItems.get(position).getTitle());
        textAddress.setText(poiItems.get(position).getSnippet());

        return view;
    }
}
