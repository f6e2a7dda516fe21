/*
 * Attaches the activity's view fields to views in its layout and detaches them again. bind returns
 * an InnerUnbinder whose constructor fills every field through the Finder, and unbind sets the
 * same fields back to null. The two lists must stay in step with the activity's @BindView fields;
 * otherwise a field stays null or keeps a view after unbinding.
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

/**
 * 功用描述: butterknife 生成工具类 生成
 */
public class LongCarControllerActivity$$ViewBinder<T extends LongCarControllerActivity> implements ViewBinder<T> {
    /**
     * All the binding work happens in the InnerUnbinder constructor, so the returned object is
     * also the one that can undo it.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LongCarControllerActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends LongCarControllerActivity> implements Unbinder {
        /**
         * Cleared by unbind; a null target means the bindings have already been cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each call passes the view id, a description naming the field, and the class the view
            // is cast to. The id, not the field name, decides which view is bound: tv_mileage
            // fills mTextEndTime and tv_unlock fills tv_lock_or_unlock.
            target.mTextEndTime = finder.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTextEndTime'", TextView.class);
            target.tv_power_left = finder.findRequiredViewAsType(source, R.id.tv_power_left, "field 'tv_power_left'", TextView.class);
            target.tv_hint_useOrReturn = finder.findRequiredViewAsType(source, R.id.tv_hint_useOrReturn,
                    "field 'tv_hint_useOrReturn'", TextView.class);
            target.tv_time_useOrReturn = finder.findRequiredViewAsType(source, R.id.tv_time_useOrReturn,
                    "field 'tv_time_useOrReturn'", TextView.class);
            target.iv_car_status = finder.findRequiredViewAsType(source, R.id.iv_car_status, "field 'iv_car_status'", ImageView.class);
            target.iv_horn = finder.findRequiredViewAsType(source, R.id.iv_horn, "field 'iv_horn'", ImageView.class);
            target.iv_unlock = finder.findRequiredViewAsType(source, R.id.iv_unlock, "field 'iv_unlock'", ImageView.class);
            target.tv_lock_or_unlock = finder.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tv_lock_or_unlock'", TextView.class);
            target.iv_search_car = finder.findRequiredViewAsType(source, R.id.iv_search_car, "field 'iv_search_car'", ImageView.class);
            target.iv_return_car = finder.findRequiredViewAsType(source, R.id.iv_return_car, "field 'iv_return_car'", ImageView.class);
            target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'",
                    LinearLayout.class);
            target.mTvBtnBottom = finder.findRequiredViewAsType(source, R.id.tv_btn_bottom, "field 'mTvBtnBottom'",
                    TextView.class);
            target.spread_animation_view = finder.findRequiredViewAsType(source, R.id.spread_animation_view,
                    "field 'spread_animation_view'", SpreadAnimationView.class);
            target.iv_line = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
            target.iv_curve = finder.findRequiredViewAsType(source, R.id.iv_curve, "field 'iv_curve'", ImageView.class);
            target.tvHintMileage = finder.findRequiredViewAsType(source, R.id.tv_hint_mileage, "field 'tvHintMileage'", TextView.class);
            // The activity also looks up tv_hint_power_left itself as tvPowerLeftHint in
            // initLayout, so both fields refer to the same view and either one changes it.
            target.tvHintPowerLeft = finder.findRequiredViewAsType(source, R.id.tv_hint_power_left,
                    "field 'tvHintPowerLeft'", TextView.class);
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
            target.mTextBtnRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTextBtnRight'", TextView.class);
        }

        @Override
        public void unbind() {
            // A second call throws, because the first call nulled target.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Nulls exactly the fields the constructor set, so the activity holds no view
            // references afterwards, and any later code that uses these fields finds null.
            target.mTextEndTime = null;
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
            target.mTextBtnRight = null;

            // Clearing target last is what makes a repeated unbind throw.
            this.target = null;
        }
    }
}
