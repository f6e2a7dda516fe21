/*
 * Binds ten view fields of RechargePayActivity from a layout and later clears them. bind hands the
 * work to InnerUnbinder, whose constructor does every lookup at once and keeps the target so
 * unbind can null the same fields. findRequiredView and findRequiredViewAsType fail with the
 * quoted field description when a view id is absent or has the wrong type.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

/**
 * Generic over subclasses of RechargePayActivity, so one binder serves the activity and anything
 * extending it.
 */
public class RechargePayActivity$$ViewBinder<T extends RechargePayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target marks bindings as cleared.
   */
  protected static class InnerUnbinder<T extends RechargePayActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The source is searched through the Finder, so the same code serves an activity or a view
      // root.
      target.tvMoneyCount = finder.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
      target.rlUnionpay = finder.findRequiredViewAsType(source, R.id.rl_unionpay, "field 'rlUnionpay'", RelativeLayout.class);
      target.rlAlipay = finder.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
      target.rlWeixin = finder.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
      target.rechargeType = finder.findRequiredViewAsType(source, R.id.recharge_type, "field 'rechargeType'", TextView.class);
      target.rlLeftPay = finder.findRequiredViewAsType(source, R.id.rl_left_pay, "field 'rlLeftPay'", RelativeLayout.class);
      target.vLeftPay = finder.findRequiredView(source, R.id.v_left_pay, "field 'vLeftPay'");
      target.vUnionpay = finder.findRequiredView(source, R.id.v_unionpay, "field 'vUnionpay'");
      target.rl_chose_coupon = finder.findRequiredViewAsType(source, R.id.rl_chose_coupon, "field 'rl_chose_coupon'", RelativeLayout.class);
      target.tv_coupon_price = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of passing silently, because target was nulled by the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMoneyCount = null;
      target.rlUnionpay = null;
      target.rlAlipay = null;
      target.rlWeixin = null;
      target.rechargeType = null;
      target.rlLeftPay = null;
      target.vLeftPay = null;
      target.vUnionpay = null;
      target.rl_chose_coupon = null;
      target.tv_coupon_price = null;

      // Dropping the target reference lets the activity be collected and makes repeated unbind
      // calls detectable.
      this.target = null;
    }
  }
}
