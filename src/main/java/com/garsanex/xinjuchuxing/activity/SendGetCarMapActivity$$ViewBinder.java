/*
 * Connects SendGetCarMapActivity's six annotated fields, namely the map view, search row, confirm
 * button, search field, locate icon and address text, to their views by layout id, and sets them
 * back to null on unbind. bind returns an InnerUnbinder that keeps the target until unbind.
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

public class SendGetCarMapActivity$$ViewBinder<T extends SendGetCarMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendGetCarMapActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call gets the source, the layout id, a description naming the target field and the
      // class the view is expected to have.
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
      // Unbinding twice throws, since the first unbind cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;
      target.itemSearch = null;
      target.btEnsure = null;
      target.etSearch = null;
      target.mapLocation = null;
      target.mSearchText = null;

      // Dropping the reference after clearing the fields means the unbinder no longer holds the
      // activity.
      this.target = null;
    }
  }
}
