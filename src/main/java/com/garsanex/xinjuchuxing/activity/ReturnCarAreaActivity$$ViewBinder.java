/*
 * Fills the activity's map-view and main-layout fields from their layout ids and returns an
 * Unbinder that sets both fields to null again.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.garsanex.xinjuchuxing.R;

public class ReturnCarAreaActivity$$ViewBinder<T extends ReturnCarAreaActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReturnCarAreaActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
      target.mLayoutMain = finder.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null after the first unbind, so a second call throws instead of silently
      // clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;
      target.mLayoutMain = null;

      this.target = null;
    }
  }
}
