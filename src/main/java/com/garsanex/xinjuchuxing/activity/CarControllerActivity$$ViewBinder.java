/*
 * Binds CarControllerActivity's views: bind creates an InnerUnbinder whose constructor fills each
 * view field of the activity from a view id through the Finder, and unbind sets the same fields
 * back to null. The field list mirrors the activity's @BindView fields; hintPowerLeft and
 * powerLayout are not among them and are looked up in initLayout instead.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.SpreadAnimationView;

public class CarControllerActivity$$ViewBinder<T extends CarControllerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the InnerUnbinder constructor, so the object returned here is also
    // the one that undoes it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CarControllerActivity> implements Unbinder {
    /**
     * Kept only so unbind can clear the fields; it is null once unbind has completed.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call passes the source, the view id, a label naming the field and the expected class,
      // and the result is stored straight into the activity field.
      target.tv_mileage = finder.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
      target.tv_power_left = finder.findRequiredViewAsType(source, R.id.tv_power_left, "field 'tv_power_left'", TextView.class);
      target.tv_hint_useOrReturn = finder.findRequiredViewAsType(source, R.id.tv_hint_useOrReturn, "field 'tv_hint_useOrReturn'", TextView.class);
      target.tv_time_useOrReturn = finder.findRequiredViewAsType(source, R.id.tv_time_useOrReturn, "field 'tv_time_useOrReturn'", TextView.class);
      target.iv_car_status = finder.findRequiredViewAsType(source, R.id.iv_car_status, "field 'iv_car_status'", ImageView.class);
      target.iv_horn = finder.findRequiredViewAsType(source, R.id.iv_horn, "field 'iv_horn'", ImageView.class);
      target.iv_unlock = finder.findRequiredViewAsType(source, R.id.iv_unlock, "field 'iv_unlock'", ImageView.class);
      // The tv_unlock id fills the field tv_lock_or_unlock, so renaming either side requires
      // changing this line.
      target.tv_lock_or_unlock = finder.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tv_lock_or_unlock'", TextView.class);
      target.iv_search_car = finder.findRequiredViewAsType(source, R.id.iv_search_car, "field 'iv_search_car'", ImageView.class);
      target.iv_return_car = finder.findRequiredViewAsType(source, R.id.iv_return_car, "field 'iv_return_car'", ImageView.class);
      target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
      target.mTvBtnBottom = finder.findRequiredViewAsType(source, R.id.tv_btn_bottom, "field 'mTvBtnBottom'", TextView.class);
      target.spread_animation_view = finder.findRequiredViewAsType(source, R.id.spread_animation_view, "field 'spread_animation_view'", SpreadAnimationView.class);
      target.iv_line = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
      target.iv_curve = finder.findRequiredViewAsType(source, R.id.iv_curve, "field 'iv_curve'", ImageView.class);
      target.tvHintMileage = finder.findRequiredViewAsType(source, R.id.tv_hint_mileage, "field 'tvHintMileage'", TextView.class);
      target.tvHintPowerLeft = finder.findRequiredViewAsType(source, R.id.tv_hint_power_left, "field 'tvHintPowerLeft'", TextView.class);
      target.llHorn = finder.findRequiredViewAsType(source, R.id.ll_horn, "field 'llHorn'", LinearLayout.class);
      target.llOpen = finder.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
      target.ivLock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
      target.tvLock = finder.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
      target.llLock = finder.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
      target.llFind = finder.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
      target.ivBluetooth = finder.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
      target.llBluetooth = finder.findRequiredViewAsType(source, R.id.ll_bluetooth, "field 'llBluetooth'", LinearLayout.class);
      target.ll_parking = finder.findRequiredViewAsType(source, R.id.ll_parking, "field 'll_parking'", LinearLayout.class);
      target.tvCallLicence = finder.findRequiredViewAsType(source, R.id.tv_call_licence, "field 'tvCallLicence'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every field set in the constructor, in the same order, so the activity keeps no
      // references to these views.
      target.tv_mileage = null;
      target.tv_power_left = null;
      target.tv_hint_useOrReturn = null;
      target.tv_time_useOrReturn = null;
      target.iv_car_status = null;
      target.iv_horn = null;
      target.iv_unlock = null;
      target.tv_lock_or_unlock = null;
      target.iv_search_car = null;
      target.iv_return_car = null;
      target.ll_image_back = null;
      target.mTvBtnBottom = null;
      target.spread_animation_view = null;
      target.iv_line = null;
      target.iv_curve = null;
      target.tvHintMileage = null;
      target.tvHintPowerLeft = null;
      target.llHorn = null;
      target.llOpen = null;
      target.ivLock = null;
      target.tvLock = null;
      target.llLock = null;
      target.llFind = null;
      target.ivBluetooth = null;
      target.llBluetooth = null;
      target.ll_parking = null;
      target.tvCallLicence = null;

      // Clearing target last marks this unbinder as used, which is what the check at the top of
      // unbind relies on.
      this.target = null;
    }
  }
}
