/*
 * Binds every view field that LongOrderDetailActivity uses to its view in the layout, looking each
 * one up by resource id through the ButterKnife Finder and casting it to the field's declared
 * type. bind() creates an InnerUnbinder, and all of the lookups happen in its constructor.
 * unbind() sets the same fields back to null and drops its reference to the activity, so it can be
 * called only once per bind. The activity's initLayout calls ButterKnife.bind(this) right after
 * setContentView, so the layout must already be inflated when these lookups run.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.ScrollListView;

/**
 * Type bound T lets one binder serve LongOrderDetailActivity and any subclass, and the fields are
 * assigned directly, so they must not be private.
 */
public class LongOrderDetailActivity$$ViewBinder<T extends LongOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later clear these fields, because every
    // binding happens inside the InnerUnbinder constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity so unbind() can reach the same instance whose fields the constructor
   * filled.
   */
  protected static class InnerUnbinder<T extends LongOrderDetailActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind(); that null is the flag that rejects a second call.
     */
    protected T target;

    /**
     * Bindings run in field order, and the first lookup that fails stops the constructor, so the
     * fields after it stay unassigned.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
      // the given class; the quoted string names the field in that exception's message.
      target.mLlImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'mLlImageBack'", LinearLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mIvRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
      target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
      target.mRlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
      target.mImageCar = finder.findRequiredViewAsType(source, R.id.image_car, "field 'mImageCar'", ImageView.class);
      target.mTvVehicleNo = finder.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'mTvVehicleNo'", TextView.class);
      target.mTvVehicleType = finder.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'mTvVehicleType'", TextView.class);
      target.mTvVehicleConfigure = finder.findRequiredViewAsType(source, R.id.tv_vehicle_configure, "field 'mTvVehicleConfigure'", TextView.class);
      target.mTvPicModelAndAate = finder.findRequiredViewAsType(source, R.id.tv_pic_model_and_aate, "field 'mTvPicModelAndAate'", TextView.class);
      target.mTvPickNameAndDate = finder.findRequiredViewAsType(source, R.id.tv_pick_name_and_date, "field 'mTvPickNameAndDate'", TextView.class);
      target.mTvReturnModelAndDate = finder.findRequiredViewAsType(source, R.id.tv_return_model_and_date, "field 'mTvReturnModelAndDate'", TextView.class);
      target.mTvReturnNameAndDate = finder.findRequiredViewAsType(source, R.id.tv_return_name_and_date, "field 'mTvReturnNameAndDate'", TextView.class);
      target.mBasicCostListView = finder.findRequiredViewAsType(source, R.id.basic_cost_list_view, "field 'mBasicCostListView'", ScrollListView.class);
      target.mSelectServiceListView = finder.findRequiredViewAsType(source, R.id.select_service_list_view, "field 'mSelectServiceListView'", ScrollListView.class);
      target.mAvailableOffersListView = finder.findRequiredViewAsType(source, R.id.available_offers_list_view, "field 'mAvailableOffersListView'", ScrollListView.class);
      target.mTvTotalCost = finder.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'mTvTotalCost'", TextView.class);
      target.mLongOrderScroll = finder.findRequiredViewAsType(source, R.id.long_order_scroll, "field 'mLongOrderScroll'", ScrollView.class);
      target.mCbProtocol = finder.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
      target.mTvRule = finder.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
      // The field is named like a TextView but is bound as a Button, which matches the activity's
      // declared Button type.
      target.mTvSubmitOrders = finder.findRequiredViewAsType(source, R.id.tv_Submit_orders, "field 'mTvSubmitOrders'", Button.class);
      // Id ll_botton is bound to mLayoutBottom; the id must match the layout exactly, spelling
      // included.
      target.mLayoutBottom = finder.findRequiredViewAsType(source, R.id.ll_botton, "field 'mLayoutBottom'", LinearLayout.class);
      target.mLayoutOrderRule = finder.findRequiredViewAsType(source, R.id.layout_order_rule, "field 'mLayoutOrderRule'", LinearLayout.class);
      target.mtvDayRentString = finder.findRequiredViewAsType(source, R.id.tv_day_rent_string, "field 'mtvDayRentString'", TextView.class);
      target.mTvDiscountTips = finder.findRequiredViewAsType(source, R.id.tv_discount_tips, "field 'mTvDiscountTips'", TextView.class);
      target.mLayoutUsableDiscount = finder.findRequiredViewAsType(source, R.id.layout_usable_discount, "field 'mLayoutUsableDiscount'", LinearLayout.class);
      target.mLayoutSelectService = finder.findRequiredViewAsType(source, R.id.layout_select_service, "field 'mLayoutSelectService'", LinearLayout.class);
      target.tipsTv = finder.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind() fails here, before any field is touched, because the first call nulled
      // target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each view lets the activity drop its references to the view hierarchy; the list
      // must match the constructor's fields one for one.
      target.mLlImageBack = null;
      target.mTvTitle = null;
      target.mIvRight = null;
      target.mTvRight = null;
      target.mRlToolbar = null;
      target.mImageCar = null;
      target.mTvVehicleNo = null;
      target.mTvVehicleType = null;
      target.mTvVehicleConfigure = null;
      target.mTvPicModelAndAate = null;
      target.mTvPickNameAndDate = null;
      target.mTvReturnModelAndDate = null;
      target.mTvReturnNameAndDate = null;
      target.mBasicCostListView = null;
      target.mSelectServiceListView = null;
      target.mAvailableOffersListView = null;
      target.mTvTotalCost = null;
      target.mLongOrderScroll = null;
      target.mCbProtocol = null;
      target.mTvRule = null;
      target.mTvSubmitOrders = null;
      target.mLayoutBottom = null;
      target.mLayoutOrderRule = null;
      target.mtvDayRentString = null;
      target.mTvDiscountTips = null;
      target.mLayoutUsableDiscount = null;
      target.mLayoutSelectService = null;
      target.tipsTv = null;

      // Cleared last, after all fields are reset, so a repeat call is detected by the guard above.
      this.target = null;
    }
  }
}
