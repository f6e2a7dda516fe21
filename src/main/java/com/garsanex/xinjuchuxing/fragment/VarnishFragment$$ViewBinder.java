/*
 * Binds and releases the annotated view fields of VarnishFragment. bind creates an InnerUnbinder,
 * which fills each field at construction by calling finder.findRequiredViewAsType with the source, the view id, a field
 * description and the expected view class. Calling unbind sets the same fields to null and drops
 * the target, so it can run only once.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Adds no state of its own; each bind call returns a fresh InnerUnbinder for the given target and
 * source.
 */
public class VarnishFragment$$ViewBinder<T extends VarnishFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VarnishFragment> implements Unbinder {
    protected T target;

    /**
     * Assigns every field in one pass when constructed, so all the listed views are set before the
     * fragment reads any of them.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvReturnArea = finder.findRequiredViewAsType(source, R.id.tv_returnArea, "field 'tvReturnArea'", TextView.class);
      target.llReturnArea = finder.findRequiredViewAsType(source, R.id.ll_returnArea, "field 'llReturnArea'", LinearLayout.class);
      target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
      target.tvScan = finder.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
      target.ivWarn = finder.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
      target.ivRefresh = finder.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
      target.rlRefresh = finder.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rlRefresh'", RelativeLayout.class);
      target.sdvMapLocation = finder.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'sdvMapLocation'", SimpleDraweeView.class);
      target.tvTakeCar = finder.findRequiredViewAsType(source, R.id.tv_take_car, "field 'tvTakeCar'", TextView.class);
      target.llTakeCar = finder.findRequiredViewAsType(source, R.id.ll_take_car, "field 'llTakeCar'", LinearLayout.class);
      target.tvReturnCar = finder.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tvReturnCar'", TextView.class);
      target.llReturnCar = finder.findRequiredViewAsType(source, R.id.ll_return_car, "field 'llReturnCar'", LinearLayout.class);
      target.cbSame = finder.findRequiredViewAsType(source, R.id.cb_same, "field 'cbSame'", CheckBox.class);
      target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
      target.llPoint = finder.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
      target.btUseCar = finder.findRequiredViewAsType(source, R.id.bt_use_car, "field 'btUseCar'", Button.class);
      target.llCheckLocation = finder.findRequiredViewAsType(source, R.id.ll_check_location, "field 'llCheckLocation'", LinearLayout.class);
      target.mBtnToCar = finder.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws IllegalStateException, so each
      // binding can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvReturnArea = null;
      target.llReturnArea = null;
      target.mMapView = null;
      target.tvScan = null;
      target.ivWarn = null;
      target.ivRefresh = null;
      target.rlRefresh = null;
      target.sdvMapLocation = null;
      target.tvTakeCar = null;
      target.llTakeCar = null;
      target.tvReturnCar = null;
      target.llReturnCar = null;
      target.cbSame = null;
      target.llBottom = null;
      target.llPoint = null;
      target.btUseCar = null;
      target.llCheckLocation = null;
      target.mBtnToCar = null;

      // Dropping the reference lets the fragment be collected and marks this binder as used.
      this.target = null;
    }
  }
}
