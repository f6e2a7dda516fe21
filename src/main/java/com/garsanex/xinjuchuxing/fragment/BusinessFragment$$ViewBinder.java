/*
 * Binds and releases the BusinessFragment view fields named in its @BindView annotations. bind
 * creates an InnerUnbinder whose constructor assigns every field from the source by resource id
 * and expected class, and whose unbind sets them all back to null. Each InnerUnbinder is single
 * use, and a second unbind throws.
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
 * Generic over BusinessFragment and its subclasses, so the same binder fills their inherited
 * fields.
 */
public class BusinessFragment$$ViewBinder<T extends BusinessFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BusinessFragment>
          implements Unbinder {
    /**
     * Fragment whose fields are bound; unbind sets it to null to mark the bindings as cleared.
     */
    protected T target;

    /**
     * Each assignment passes the source, the view id, a label naming the field and the class the
     * field expects.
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

    /**
     * Nulls every field assigned in the constructor, so the fragment holds no views after
     * unbinding, then drops its own target reference.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call finds target null and throws instead of clearing twice.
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

      // Must come last, because this null is what makes a repeated unbind fail the check above.
      this.target = null;
    }
  }
}
