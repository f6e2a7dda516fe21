/*
 * Shows branch search results as rows of name, address and distance, reusing row views through a
 * holder stored as each view's tag. updateData swaps in a new result list, chooses which distance
 * field the rows read, and then asks the list to redraw.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.FindBranchData;

import java.util.List;

public class BranchSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Chooses the distance source: true reads getDistance, false reads getDis, and either value is
     * parsed as a number.
     */
    private boolean useDistance = false;
    private List<FindBranchData.DataBean> items;

    public BranchSearchAdapter(Context context, List<FindBranchData.DataBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * When no list is held yet, the given list is adopted as is; otherwise the held list is
     * cleared and refilled, so the list passed to the constructor is changed in place.
     */
    public void updateData(List<FindBranchData.DataBean> items, boolean useDistance) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        this.useDistance = useDistance;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BranchSearchViewHolder viewHolder;
        // The holder is created once per inflated view and stored as its tag, so recycled views
        // skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_result_keyword, viewGroup, false);
            viewHolder = new BranchSearchViewHolder();
            viewHolder.nameView = view.findViewById(R.id.tv_item_result_name);
            viewHolder.detailView = view.findViewById(R.id.tv_item_result_details);
            viewHolder.distanceView = view.findViewById(R.id.tv_item_result_distance);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BranchSearchViewHolder) view.getTag();
        }

        viewHolder.nameView.setText(items.get(i).getBranchName());
        viewHolder.detailView.setText(items.get(i).getBranchAddress());
        // distance in metres, rounded up to 100 m and shown in kilometres
        if (useDistance) {
            // For a distance of "1234": 1234 / 100 = 12.34, ceil gives 13, round keeps 13, and 13
            // / 10.0 yields "1.3千米"; a value that is not numeric makes Double.valueOf throw.
            viewHolder.distanceView.setText((int) Math.round(Math.ceil(Double.valueOf(items.get(i).getDistance()) / 100.0)) / 10.0 + "千米");
        } else {
            viewHolder.distanceView.setText((int) Math.round(Math.ceil(Double.valueOf(items.get(i).getDis()) / 100.0)) / 10.0 + "千米");
        }
        return view;
    }

    @Override
    public FindBranchData.DataBean getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the three text views of one row, filled once when the row is first inflated.
     */
    public static class BranchSearchViewHolder {
        TextView nameView;
        TextView detailView;
        TextView distanceView;
    }
}
