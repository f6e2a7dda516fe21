/*
 * Sets and clears the activity's bound view fields. bind returns an InnerUnbinder. Its constructor
 * assigns each field from the source using the resource id named in that field's @BindView
 * annotation. unbind later nulls the same fields, so the activity stops holding its views. Both
 * lists must match the activity's annotated fields one for one.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.ScrollListView;

public class RenewalOrderDetailActivity$$ViewBinder<T extends RenewalOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new unbinder for this target and source pair.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RenewalOrderDetailActivity> implements Unbinder {
    /**
     * Remembers which instance to clear; unbind sets it to null once it has run.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each line pairs a field with its @BindView id and passes a "field 'name'" description; a
      // new bound field needs a line here and a matching null line in unbind.
      target.mImageCar = finder.findRequiredViewAsType(source, R.id.image_car, "field 'mImageCar'", ImageView.class);
      target.mTvVehicleNo = finder.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'mTvVehicleNo'", TextView.class);
      target.mTvVehicleType = finder.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'mTvVehicleType'", TextView.class);
      target.mTvVehicleConfigure = finder.findRequiredViewAsType(source, R.id.tv_vehicle_configure, "field 'mTvVehicleConfigure'", TextView.class);
      target.mTvDayRentString = finder.findRequiredViewAsType(source, R.id.tv_day_rent_string, "field 'mTvDayRentString'", TextView.class);
      target.mTvPicModelAndAate = finder.findRequiredViewAsType(source, R.id.tv_pic_model_and_aate, "field 'mTvPicModelAndAate'", TextView.class);
      target.mTvPickNameAndDate = finder.findRequiredViewAsType(source, R.id.tv_pick_name_and_date, "field 'mTvPickNameAndDate'", TextView.class);
      target.mTvReturnModelAndDate = finder.findRequiredViewAsType(source, R.id.tv_return_model_and_date, "field 'mTvReturnModelAndDate'", TextView.class);
      target.mTvReturnNameAndDate = finder.findRequiredViewAsType(source, R.id.tv_return_name_and_date, "field 'mTvReturnNameAndDate'", TextView.class);
      target.mOrderListView = finder.findRequiredViewAsType(source, R.id.order_list_view, "field 'mOrderListView'", ScrollListView.class);
      target.mLayoutOrderMoney = finder.findRequiredViewAsType(source, R.id.layout_order_money, "field 'mLayoutOrderMoney'", LinearLayout.class);
      target.mRenewalListView = finder.findRequiredViewAsType(source, R.id.renewal_list_view, "field 'mRenewalListView'", ScrollListView.class);
      target.mLayoutRenewalMoney = finder.findRequiredViewAsType(source, R.id.layout_renewal_money, "field 'mLayoutRenewalMoney'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call nulled target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImageCar = null;
      target.mTvVehicleNo = null;
      target.mTvVehicleType = null;
      target.mTvVehicleConfigure = null;
      target.mTvDayRentString = null;
      target.mTvPicModelAndAate = null;
      target.mTvPickNameAndDate = null;
      target.mTvReturnModelAndDate = null;
      target.mTvReturnNameAndDate = null;
      target.mOrderListView = null;
      target.mLayoutOrderMoney = null;
      target.mRenewalListView = null;
      target.mLayoutRenewalMoney = null;

      // Clearing target marks this unbinder as used and drops its reference to the activity.
      this.target = null;
    }
  }
}
