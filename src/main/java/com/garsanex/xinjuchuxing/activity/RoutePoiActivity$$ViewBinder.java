/*
 * Assigns the four views from the activity's layout to its bound fields and clears them again on
 * unbind. bind creates an InnerUnbinder that looks up each view by id during construction and
 * keeps the target, so unbind can null the same fields.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garsanex.xinjuchuxing.R;

public class RoutePoiActivity$$ViewBinder<T extends RoutePoiActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the only reference to the target; unbind sets it to null at the end to mark the bindings
   * as cleared.
   */
  protected static class InnerUnbinder<T extends RoutePoiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mGuideMap = finder.findRequiredViewAsType(source, R.id.guide_map, "field 'mGuideMap'", MapView.class);
      target.mTvCar = finder.findRequiredViewAsType(source, R.id.tv_car, "field 'mTvCar'", TextView.class);
      target.mTvWalk = finder.findRequiredViewAsType(source, R.id.tv_walk, "field 'mTvWalk'", TextView.class);
      target.mBtnToGuide = finder.findRequiredViewAsType(source, R.id.btn_to_guide, "field 'mBtnToGuide'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each binding can be unbound
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGuideMap = null;
      target.mTvCar = null;
      target.mTvWalk = null;
      target.mBtnToGuide = null;

      this.target = null;
    }
  }
}
