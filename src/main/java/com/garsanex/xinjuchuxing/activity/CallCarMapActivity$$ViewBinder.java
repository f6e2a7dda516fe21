/*
 * Binds the six view fields of a CallCarMapActivity to views found by id, and clears them again.
 * bind returns an InnerUnbinder whose constructor does the lookups at once, so the fields are set
 * before bind returns. Calling unbind on that object nulls the fields and drops the object's own
 * target reference.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CallCarMapActivity$$ViewBinder<T extends CallCarMapActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CallCarMapActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;


            // Each id must resolve to a view of the stated class; the quoted string names the
            // target field.
            target.mMapView = finder.findRequiredViewAsType(source, R.id.callcar_map, "field 'mMapView'", MapView.class);
            target.itemSearch = finder.findRequiredViewAsType(source, R.id.item_search, "field 'itemSearch'", LinearLayout.class);
            target.btEnsure = finder.findRequiredViewAsType(source, R.id.bt_by_car, "field 'btEnsure'", Button.class);
            target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
            target.mapLocation = finder.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'mapLocation'", SimpleDraweeView.class);
            target.mSearchText = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mSearchText'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.mMapView = null;
            target.itemSearch = null;
            target.btEnsure = null;
            target.etSearch = null;
            target.mapLocation = null;
            target.mSearchText = null;

            // Dropping the reference makes this unbinder unusable afterwards, which is what the
            // check above detects on a repeat call.
            this.target = null;
        }
    }
}
