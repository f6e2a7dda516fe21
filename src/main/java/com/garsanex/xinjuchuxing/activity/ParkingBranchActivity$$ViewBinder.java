/*
 * Binds the mMapView field of a ParkingBranchActivity in the constructor and sets it back to null
 * in unbind.
 */
package com.garsanex.xinjuchuxing.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.garsanex.xinjuchuxing.R;

public class ParkingBranchActivity$$ViewBinder<T extends ParkingBranchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ParkingBranchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind nulls target at its end, so a second call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;

      this.target = null;
    }
  }
}
