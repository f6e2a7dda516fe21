/*
 * Connects NewChargeStationFragment's seventeen view fields to the views with matching ids in the
 * given source, and disconnects them later. bind does all the lookups at once by creating an
 * InnerUnbinder. That InnerUnbinder keeps the fragment until unbind sets every field back to null.
 * Each lookup is a required, typed Butter Knife lookup, so a missing view or a wrong view class
 * makes binding fail instead of leaving a field null.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.garsanex.xinjuchuxing.R;

public class NewChargeStationFragment$$ViewBinder<T extends NewChargeStationFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder,
      final T target, Object source) {
        // The returned unbinder is the only handle that can later clear these fields, so the
        // caller has to keep it until the view is torn down.
        return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment between bind and unbind. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends NewChargeStationFragment> implements Unbinder {
    protected T target;

    /**
     * The target is stored before the lookups run, so unbind always has the same fragment the
     * fields were written to.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string goes into the error Butter Knife raises when this view is missing
      // or has an unexpected type.
      target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
      target.mIvRelocate = finder.findRequiredViewAsType(source, R.id.iv_relocate, "field 'mIvRelocate'", ImageView.class);
      target.mTvChargeStationName = finder.findRequiredViewAsType(source, R.id.tv_charge_station_name, "field 'mTvChargeStationName'", TextView.class);
      target.mTvChargingRule = finder.findRequiredViewAsType(source, R.id.tv_charging_rule, "field 'mTvChargingRule'", TextView.class);
      target.mTvOpenStatus = finder.findRequiredViewAsType(source, R.id.tv_open_status, "field 'mTvOpenStatus'", TextView.class);
      target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
      target.mTvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
      target.mTvFastChargeNum = finder.findRequiredViewAsType(source, R.id.tv_fast_charge_num, "field 'mTvFastChargeNum'", TextView.class);
      target.mTvFastChargeFreeNum = finder.findRequiredViewAsType(source, R.id.tv_fast_charge_free_num, "field 'mTvFastChargeFreeNum'", TextView.class);
      target.mTvSlowChargeNum = finder.findRequiredViewAsType(source, R.id.tv_slow_charge_num, "field 'mTvSlowChargeNum'", TextView.class);
      target.mTvSlowChargeFreeNum = finder.findRequiredViewAsType(source, R.id.tv_slow_charge_free_num, "field 'mTvSlowChargeFreeNum'", TextView.class);
      target.mTvOpenTime = finder.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
      target.mTvPark = finder.findRequiredViewAsType(source, R.id.tv_park, "field 'mTvPark'", TextView.class);
      target.mLlToHere = finder.findRequiredViewAsType(source, R.id.ll_to_here, "field 'mLlToHere'", LinearLayout.class);
      target.mLlChargeStationStatus = finder.findRequiredViewAsType(source, R.id.ll_charge_station_status, "field 'mLlChargeStationStatus'", LinearLayout.class);
      target.mLlChargeStationDetail = finder.findRequiredViewAsType(source, R.id.ll_charge_station_detail, "field 'mLlChargeStationDetail'", LinearLayout.class);
      target.mLlChargeStation = finder.findRequiredViewAsType(source, R.id.ll_charge_station, "field 'mLlChargeStation'", LinearLayout.class);
    }

    /**
     * Nulls every field that the constructor assigned, one for one. Any field added to the
     * constructor needs a matching line here.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call to unbind hits this check and throws, because the end of the first call
      // cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;
      target.mIvRelocate = null;
      target.mTvChargeStationName = null;
      target.mTvChargingRule = null;
      target.mTvOpenStatus = null;
      target.mTvLocation = null;
      target.mTvDistance = null;
      target.mTvFastChargeNum = null;
      target.mTvFastChargeFreeNum = null;
      target.mTvSlowChargeNum = null;
      target.mTvSlowChargeFreeNum = null;
      target.mTvOpenTime = null;
      target.mTvPark = null;
      target.mLlToHere = null;
      target.mLlChargeStationStatus = null;
      target.mLlChargeStationDetail = null;
      target.mLlChargeStation = null;

      // Dropping the reference releases the fragment and makes any repeated unbind fail at the
      // check above.
      this.target = null;
    }
  }
}
