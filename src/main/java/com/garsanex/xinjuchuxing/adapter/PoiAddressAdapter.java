/*
 * Lists map place-search results as address rows, taking each PoiItem's title and snippet as the
 * row's two lines of text. The first item is marked as the current choice: only it shows the
 * selection icon and has its text drawn in the main app color. All other rows use the normal title
 * color. The adapter keeps the caller's list as given, so it reads changes to that list the next
 * time rows are drawn.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.garsanex.xinjuchuxing.R;

import java.util.List;

public class PoiAddressAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> poiItems;
    private LayoutInflater inflater;

    public PoiAddressAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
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
        // A new row is inflated on every call with no parent attached, so no state from an earlier
        // row carries into this one.
        View view = inflater.inflate(R.layout.item_send_car_address, null);
        TextView textTitle = view.findViewById(R.id.text_title);
        TextView textAddress = view.findViewById(R.id.text_address);
        ImageView imageAddress = view.findViewById(R.id.image_select_address);
        // Only position 0 shows the selection icon; every other row hides it and gives up its
        // space (GONE).
        imageAddress.setVisibility(position == 0 ? View.VISIBLE:View.GONE);

        textTitle.setText(poiItems.get(position).getTitle());
        textAddress.setText(poiItems.get(position).getSnippet());

        // This repeats the position-0 rule from the icon, so the icon and the highlighted text
        // always appear on the same row.
        if (position == 0) {
            textTitle.setTextColor(context.getResources().getColor(R.color.master_color));
            textAddress.setTextColor(context.getResources().getColor(R.color.master_color));
        } else {
            textTitle.setTextColor(context.getResources().getColor(R.color.text_title_color));
            textAddress.setTextColor(context.getResources().getColor(R.color.text_title_color));
        }

        return view;
    }
}
