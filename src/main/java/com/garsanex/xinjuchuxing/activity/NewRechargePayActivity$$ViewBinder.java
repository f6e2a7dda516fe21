/*
 * Looks up each view of the payment screen by resource id within the given source, stores it in
 * the matching field of the activity, and clears those same fields on unbind. bind hands all the
 * work to InnerUnbinder: its constructor does the lookups and its unbind reverses them. The
 * unbinder holds the target until unbind runs, and unbind may run only once.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.ExpandableLayout;
import com.garsanex.xinjuchuxing.view.ScrollListView;

public class NewRechargePayActivity$$ViewBinder<T extends NewRechargePayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens eagerly in the constructor, so the returned Unbinder is the only handle for
    // releasing these views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target so unbind can null exactly the fields it set; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends NewRechargePayActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup searches source for the id and casts the view to the given class.
      // ButterKnife's Finder throws if the view is missing or has another type, and the quoted
      // field name goes into that error message, so a layout change must keep these ids and view
      // types.
      target.mTextOrderNum = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_text_order_num, "field 'mTextOrderNum'", TextView.class);
      target.mLayoutBtnCoupon = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_layout_btn_coupon, "field 'mLayoutBtnCoupon'", RelativeLayout.class);
      target.mTextCouponHint = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_text_can_use_coupon, "field 'mTextCouponHint'", TextView.class);
      target.mTextPayment = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_text_payment, "field 'mTextPayment'", TextView.class);
      target.mLayoutBtnBalancePay = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_layout_btn_balance_pay, "field 'mLayoutBtnBalancePay'", RelativeLayout.class);
      target.mLayoutBtnAliPay = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_layout_btn_ali_pay, "field 'mLayoutBtnAliPay'", RelativeLayout.class);
      target.mLayoutBtnWXPay = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_layout_btn_wx_pay, "field 'mLayoutBtnWXPay'", RelativeLayout.class);
      target.mlistViewMoneyDetail = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_list_view, "field 'mlistViewMoneyDetail'", ScrollListView.class);
      target.mToalaMoney = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_text_total_money, "field 'mToalaMoney'", TextView.class);
      target.expandTotalPay = finder.findRequiredViewAsType(source, R.id.expand_total_pay, "field 'expandTotalPay'", ExpandableLayout.class);
      target.mPayBalanceIconCheck = finder.findRequiredViewAsType(source, R.id.pay_balance_icon_check, "field 'mPayBalanceIconCheck'", ImageView.class);
      target.mPayAlipayIconCheck = finder.findRequiredViewAsType(source, R.id.pay_alipay_icon_check, "field 'mPayAlipayIconCheck'", ImageView.class);
      target.mPayWeichatIconCheck = finder.findRequiredViewAsType(source, R.id.pay_weichat_icon_check, "field 'mPayWeichatIconCheck'", ImageView.class);
      target.mBtnConfirmPay = finder.findRequiredViewAsType(source, R.id.act_new_balance_btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
      target.mLayout = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_, "field 'mLayout'", LinearLayout.class);
      target.mBalance = finder.findRequiredViewAsType(source, R.id.act_new_banlance_mybalance, "field 'mBalance'", TextView.class);
      target.textPayByBalance = finder.findRequiredViewAsType(source, R.id.text_balance, "field 'textPayByBalance'", TextView.class);
      target.mCouponDesc = finder.findRequiredViewAsType(source, R.id.coupon_desc, "field 'mCouponDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second call: after the first unbind the stored target is null, so a
      // repeat throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls the same eighteen fields bound in the constructor so the activity stops referring to
      // views after unbinding; a field added there needs a matching line here.
      target.mTextOrderNum = null;
      target.mLayoutBtnCoupon = null;
      target.mTextCouponHint = null;
      target.mTextPayment = null;
      target.mLayoutBtnBalancePay = null;
      target.mLayoutBtnAliPay = null;
      target.mLayoutBtnWXPay = null;
      target.mlistViewMoneyDetail = null;
      target.mToalaMoney = null;
      target.expandTotalPay = null;
      target.mPayBalanceIconCheck = null;
      target.mPayAlipayIconCheck = null;
      target.mPayWeichatIconCheck = null;
      target.mBtnConfirmPay = null;
      target.mLayout = null;
      target.mBalance = null;
      target.textPayByBalance = null;
      target.mCouponDesc = null;

      // Clearing the reference drops the hold on the activity and also arms the guard above.
      this.target = null;
    }
  }
}
