/*
 * Assigns the three view fields of SendCarBranchActivity from their layout ids through the Finder
 * when bound, and clears them again on unbind.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.garsanex.xinjuchuxing.R;

public class SendCarBranchActivity$$ViewBinder<T extends SendCarBranchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new SendCarBranchActivity$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    /**
     * Keeps the bound activity so unbind knows which fields to clear.
     */
    protected static class InnerUnbinder<T extends SendCarBranchActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mLayoutBtnSearch = finder.findRequiredViewAsType(source, R.id.layout_btn_search, "field 'mLayoutBtnSearch'", LinearLayout.class);
            target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
            target.mListViewAddress = finder.findRequiredViewAsType(source, R.id.list_view_address, "field 'mListViewAddress'", ListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second unbind call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mLayoutBtnSearch = null;
            target.mMapView = null;
            target.mListViewAddress = null;

            this.target = null;
        }
    }
}
