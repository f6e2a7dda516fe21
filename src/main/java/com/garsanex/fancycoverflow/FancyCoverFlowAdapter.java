package com.garsanex.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Base of the adapters of a FancyCoverFlow. Subclasses build each item in getCoverFlowItem; the
 * layout params they give the item become those of the item's place in the cover flow.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    /**
     * The view of the item at position; reusableView is an earlier item view of this adapter that
     * may be filled again, or null.
     */
    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FancyCoverFlowItemWrapper wrapper;
        View reusableView = null;
        if (convertView instanceof FancyCoverFlowItemWrapper) {
            wrapper = (FancyCoverFlowItemWrapper) convertView;
            reusableView = wrapper.getChildAt(0);
            wrapper.removeAllViews();
        } else {
            wrapper = new FancyCoverFlowItemWrapper(parent.getContext());
        }
        View item = getCoverFlowItem(position, reusableView, parent);
        if (item.getLayoutParams() != null) {
            wrapper.setLayoutParams(item.getLayoutParams());
        }
        wrapper.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return wrapper;
    }
}
