/*
 * Connects PayActivity's @BindView fields to views in a layout and clears them again later. bind
 * hands the work to InnerUnbinder, whose constructor looks up each of the nine ids through the
 * Finder and stores the typed view in the matching activity field. unbind sets those same fields
 * to null and forgets the target, so each binding can be released only once.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is a required one and carries the field name for error reporting, so the
      // layout in source must contain all nine ids with the listed view types.
      target.mPayMoney = finder.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mPayMoney'", TextView.class);
      target.weixinPay = finder.findRequiredViewAsType(source, R.id.rl_weixin_pay, "field 'weixinPay'", RelativeLayout.class);
      target.aliPay = finder.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'aliPay'", RelativeLayout.class);
      target.balancePay = finder.findRequiredViewAsType(source, R.id.rl_balance_pay, "field 'balancePay'", RelativeLayout.class);
      target.cashPay = finder.findRequiredViewAsType(source, R.id.rl_cash_pay, "field 'cashPay'", RelativeLayout.class);
      target.rlPayEncourage = finder.findRequiredViewAsType(source, R.id.rl_pay_encourage, "field 'rlPayEncourage'", RelativeLayout.class);
      target.etExtra = finder.findRequiredViewAsType(source, R.id.et_extra, "field 'etExtra'", EditText.class);
      target.rlWrittenPay = finder.findRequiredViewAsType(source, R.id.rl_written_pay, "field 'rlWrittenPay'", RelativeLayout.class);
      target.ll_thirdpay = finder.findRequiredViewAsType(source, R.id.ll_thirdpay, "field 'll_thirdpay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws here, so the binding is single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPayMoney = null;
      target.weixinPay = null;
      target.aliPay = null;
      target.balancePay = null;
      target.cashPay = null;
      target.rlPayEncourage = null;
      target.etExtra = null;
      target.rlWrittenPay = null;
      target.ll_thirdpay = null;

      // Clearing the reference means this unbinder no longer holds the activity once its views are
      // released.
      this.target = null;
    }
  }
}
