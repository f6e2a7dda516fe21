/*
 * ButterKnife view binder for MapHourFragment. bind creates an InnerUnbinder whose constructor
 * fills seventeen view fields of the target from the source, each looked up by resource id
 * together with the field name and the expected view class. unbind sets the same fields back to
 * null. The unbinder holds the target until unbind, which may run only once; a second call throws.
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
 * The type parameter accepts any MapHourFragment subclass as the target. bind does nothing beyond
 * creating the unbinder, so every lookup happens at bind time.
 */
public class MapHourFragment$$ViewBinder<T extends MapHourFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MapHourFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is what marks the bindings as
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each line assigns the result of finder.findRequiredViewAsType for one id; the string names the field, and the
      // class is the view type that field holds.
      target.tvReturnArea = finder.findRequiredViewAsType(source, R.id.tv_returnArea, "field 'tvReturnArea'", TextView.class);
      target.llReturnArea = finder.findRequiredViewAsType(source, R.id.ll_returnArea, "field 'llReturnArea'", LinearLayout.class);
      target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
      target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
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
      target.btUseCar = finder.findRequiredViewAsType(source, R.id.bt_use_car, "field 'btUseCar'", Button.class);
      target.llCheckLocation = finder.findRequiredViewAsType(source, R.id.ll_check_location, "field 'llCheckLocation'", LinearLayout.class);
      target.mBtnToCar = finder.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first call nulls target, so any later call throws IllegalStateException instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvReturnArea = null;
      target.llReturnArea = null;
      target.mMapView = null;
      target.mTvScan = null;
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
      target.btUseCar = null;
      target.llCheckLocation = null;
      target.mBtnToCar = null;

      // Dropping the reference ends the unbinder's hold on the fragment and arms the check against
      // a second unbind.
      this.target = null;
    }
  }
}
