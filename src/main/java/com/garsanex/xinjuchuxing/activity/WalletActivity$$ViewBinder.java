/*
 * Connects WalletActivity's annotated view fields to views and clears them again. bind builds an
 * InnerUnbinder whose constructor assigns each field the result of finder.findRequiredViewAsType, called with the
 * source, the view id, a field description and the expected class. unbind then nulls the same
 * fields. These id-to-field pairs mirror the @BindView annotations in WalletActivity, and
 * hintText, which has no annotation, is never touched.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class WalletActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.WalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.WalletActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the same activity's fields; it becomes null once unbinding is done.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each assignment pairs one layout id with one field and its view class, so a changed id or
      // type in WalletActivity has to change here too.
      target.btnRechargeMoney = finder.findRequiredViewAsType(source, R.id.btn_recharge_money, "field 'btnRechargeMoney'", Button.class);
      target.btnRechargeMargin = finder.findRequiredViewAsType(source, R.id.btn_recharge_margin, "field 'btnRechargeMargin'", Button.class);
      target.mTvBtnMarginGet = finder.findRequiredViewAsType(source, R.id.tv_btn_margin_get, "field 'mTvBtnMarginGet'", TextView.class);
      target.tvCrashMoney = finder.findRequiredViewAsType(source, R.id.tv_crash_money, "field 'tvCrashMoney'", TextView.class);
      target.tvDiscountMoney = finder.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
      target.tvMargin = finder.findRequiredViewAsType(source, R.id.tv_margin, "field 'tvMargin'", TextView.class);
      target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
      target.mLlGetDeposit = finder.findRequiredViewAsType(source, R.id.ll_get_deposit, "field 'mLlGetDeposit'", LinearLayout.class);
      target.btn_money_back = finder.findRequiredViewAsType(source, R.id.btn_money_back, "field 'btn_money_back'", Button.class);
      target.mWithdrawImage = finder.findRequiredViewAsType(source, R.id.img_withdraw, "field 'mWithdrawImage'", ImageView.class);
      target.iv_conduction_for_charge = finder.findRequiredViewAsType(source, R.id.iv_conduction_for_charge, "field 'iv_conduction_for_charge'", ImageView.class);
      target.mWithdrawLayout = finder.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'mWithdrawLayout'", LinearLayout.class);
      target.mWithoutText = finder.findRequiredViewAsType(source, R.id.tv_withdraw_notice, "field 'mWithoutText'", TextView.class);
      target.sw = finder.findRequiredViewAsType(source, R.id.sw, "field 'sw'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind clears target, so a second call fails here instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnRechargeMoney = null;
      target.btnRechargeMargin = null;
      target.mTvBtnMarginGet = null;
      target.tvCrashMoney = null;
      target.tvDiscountMoney = null;
      target.tvMargin = null;
      target.tvHint = null;
      target.mLlGetDeposit = null;
      target.btn_money_back = null;
      target.mWithdrawImage = null;
      target.iv_conduction_for_charge = null;
      target.mWithdrawLayout = null;
      target.mWithoutText = null;
      target.sw = null;

      // Clearing target makes this unbinder single-use and drops its reference to the activity.
      this.target = null;
    }
  }
}
