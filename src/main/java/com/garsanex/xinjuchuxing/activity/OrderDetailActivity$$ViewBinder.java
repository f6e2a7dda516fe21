/*
 * Fills and later clears the activity's view fields under ButterKnife's ViewBinder contract. bind
 * wraps the target in an InnerUnbinder. Its constructor assigns each listed field of
 * OrderDetailActivity from finder.findRequiredViewAsType, and its unbind sets the same fields back to null. The two
 * lists must cover the same fields in step with the @BindView declarations; otherwise a field is
 * never filled or stays set after unbind. Fields the activity looks up itself in initLayout, such
 * as mileLayout or expandFee, are not touched here.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.ExpandableLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generic in T, so any subclass of OrderDetailActivity can be bound. It holds no state of its own,
 * and every bind call creates a new InnerUnbinder for that target.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for clearing the fields again, so the caller has to
    // keep it until the views are released.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target between binding and unbinding; one instance serves exactly one bind.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind clears it. The check at the start of unbind depends
     * on this.
     */
    protected T target;

    /**
     * The target is stored before any field is assigned. Every call passes source, an R.id value,
     * a text naming the destination field and the class the field is declared with, so each result
     * matches its field's type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description strings name the activity's fields as they stand, so renaming a field
      // means updating its text here too.
      target.detailsOrderNo = finder.findRequiredViewAsType(source, R.id.details_order_no, "field 'detailsOrderNo'", TextView.class);
      target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
      target.getCarTime = finder.findRequiredViewAsType(source, R.id.get_car_time, "field 'getCarTime'", TextView.class);
      target.returnCarTime = finder.findRequiredViewAsType(source, R.id.return_car_time, "field 'returnCarTime'", TextView.class);
      target.getCarAddress = finder.findRequiredViewAsType(source, R.id.get_car_address, "field 'getCarAddress'", TextView.class);
      target.returnCarAddress = finder.findRequiredViewAsType(source, R.id.return_car_address, "field 'returnCarAddress'", TextView.class);
      target.rentCarMoney = finder.findRequiredViewAsType(source, R.id.rent_car_money, "field 'rentCarMoney'", TextView.class);
      target.basicInsurance = finder.findRequiredViewAsType(source, R.id.basic_insurance, "field 'basicInsurance'", TextView.class);
      target.switchNoPledge = finder.findRequiredViewAsType(source, R.id.switch_no_pledge, "field 'switchNoPledge'", Switch.class);
      target.cashPledge = finder.findRequiredViewAsType(source, R.id.cash_pledge, "field 'cashPledge'", TextView.class);
      target.switchFranchise = finder.findRequiredViewAsType(source, R.id.switch_franchise, "field 'switchFranchise'", Switch.class);
      target.franchiseFees = finder.findRequiredViewAsType(source, R.id.franchise_fees, "field 'franchiseFees'", TextView.class);
      target.switchSendVisit = finder.findRequiredViewAsType(source, R.id.switch_send_visit, "field 'switchSendVisit'", Switch.class);
      target.switchGetVisit = finder.findRequiredViewAsType(source, R.id.switch_get_visit, "field 'switchGetVisit'", Switch.class);
      target.btnConfirmUse = finder.findRequiredViewAsType(source, R.id.btn_confirm_use, "field 'btnConfirmUse'", Button.class);
      target.orderLogoDetails = finder.findRequiredViewAsType(source, R.id.order_logo_details, "field 'orderLogoDetails'", SimpleDraweeView.class);
      target.btnShowFee = finder.findRequiredViewAsType(source, R.id.btn_show_fee, "field 'btnShowFee'", RelativeLayout.class);
      target.llFee = finder.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
      target.tvCompanyName = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
      target.llCompany = finder.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
      target.orderScroll = finder.findRequiredViewAsType(source, R.id.order_scroll, "field 'orderScroll'", ScrollView.class);
      target.tvCarNo = finder.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
      target.tvCarType = finder.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
      target.rl_sale = finder.findRequiredViewAsType(source, R.id.rl_sale, "field 'rl_sale'", RelativeLayout.class);
      target.tvSpeedType = finder.findRequiredViewAsType(source, R.id.tv_speed_type, "field 'tvSpeedType'", TextView.class);
      target.tvSendFee = finder.findRequiredViewAsType(source, R.id.tv_send_fee, "field 'tvSendFee'", TextView.class);
      target.llSendCar = finder.findRequiredViewAsType(source, R.id.ll_send_car, "field 'llSendCar'", LinearLayout.class);
      target.tvGetFee = finder.findRequiredViewAsType(source, R.id.tv_get_fee, "field 'tvGetFee'", TextView.class);
      target.llGetCar = finder.findRequiredViewAsType(source, R.id.ll_get_car, "field 'llGetCar'", LinearLayout.class);
      target.llNoCashpledge = finder.findRequiredViewAsType(source, R.id.ll_no_cashpledge, "field 'llNoCashpledge'", LinearLayout.class);
      target.llCashPledge = finder.findRequiredViewAsType(source, R.id.ll_cash_pledge, "field 'llCashPledge'", LinearLayout.class);
      target.llNoCompensate = finder.findRequiredViewAsType(source, R.id.ll_no_compensate, "field 'llNoCompensate'", LinearLayout.class);
      target.tvServiceFee = finder.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
      target.tv_event = finder.findRequiredViewAsType(source, R.id.tv_event, "field 'tv_event'", TextView.class);
      target.fee_sale = finder.findRequiredViewAsType(source, R.id.fee_sale, "field 'fee_sale'", TextView.class);
      target.moneyTotal = finder.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
      // This field is filled from R.id.tv_to_right, so the field name and the layout id differ.
      // Keep them paired when renaming either one.
      target.tvMoneyHint = finder.findRequiredViewAsType(source, R.id.tv_to_right, "field 'tvMoneyHint'", TextView.class);
      target.orderPayment = finder.findRequiredViewAsType(source, R.id.order_payment, "field 'orderPayment'", TextView.class);
      target.orderDebt = finder.findRequiredViewAsType(source, R.id.order_debt, "field 'orderDebt'", TextView.class);
      target.llPayment = finder.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
      target.llDebt = finder.findRequiredViewAsType(source, R.id.ll_debt, "field 'llDebt'", LinearLayout.class);
      // rlConfirm is declared as a LinearLayout, and the class passed here matches that
      // declaration, not the field's prefix.
      target.rlConfirm = finder.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", LinearLayout.class);
      target.orderPayType = finder.findRequiredViewAsType(source, R.id.order_pay_type, "field 'orderPayType'", TextView.class);
      target.orderPayNum = finder.findRequiredViewAsType(source, R.id.order_pay_num, "field 'orderPayNum'", TextView.class);
      target.llOrderPay = finder.findRequiredViewAsType(source, R.id.ll_order_pay, "field 'llOrderPay'", LinearLayout.class);
      target.lookContract = finder.findRequiredViewAsType(source, R.id.look_contract, "field 'lookContract'", RelativeLayout.class);
      target.askForInvoice = finder.findRequiredViewAsType(source, R.id.ask_for_invoice, "field 'askForInvoice'", RelativeLayout.class);
      target.typeInvoiceOrder = finder.findRequiredViewAsType(source, R.id.type_invoice_order, "field 'typeInvoiceOrder'", TextView.class);
      target.vh_no = finder.findRequiredViewAsType(source, R.id.vh_no, "field 'vh_no'", LinearLayout.class);
      target.mIvQuestionCarRental = finder.findRequiredViewAsType(source, R.id.iv_question_car_rental, "field 'mIvQuestionCarRental'", ImageView.class);
      target.mIvQuestionServiceFee = finder.findRequiredViewAsType(source, R.id.iv_question_service_fee, "field 'mIvQuestionServiceFee'", ImageView.class);
      target.mIvQuestionBaseInsurance = finder.findRequiredViewAsType(source, R.id.iv_question_base_insurance, "field 'mIvQuestionBaseInsurance'", ImageView.class);
      target.mIvQuestionNoDeposit = finder.findRequiredViewAsType(source, R.id.iv_question_no_deposit, "field 'mIvQuestionNoDeposit'", ImageView.class);
      target.mIvQuestionNoMakeup = finder.findRequiredViewAsType(source, R.id.iv_question_no_makeup, "field 'mIvQuestionNoMakeup'", ImageView.class);
      target.mIvQuestionSendCar = finder.findRequiredViewAsType(source, R.id.iv_question_send_car, "field 'mIvQuestionSendCar'", ImageView.class);
      target.mIvQuestionTakeCar = finder.findRequiredViewAsType(source, R.id.iv_question_take_car, "field 'mIvQuestionTakeCar'", ImageView.class);
      target.mTvMoneyNotInReturnArea = finder.findRequiredViewAsType(source, R.id.tv_money_not_in_return_area, "field 'mTvMoneyNotInReturnArea'", TextView.class);
      target.mLlNotInReturnArea = finder.findRequiredViewAsType(source, R.id.ll_not_in_return_area, "field 'mLlNotInReturnArea'", LinearLayout.class);
      target.mTvMoneyPark = finder.findRequiredViewAsType(source, R.id.tv_money_park, "field 'mTvMoneyPark'", TextView.class);
      target.mLlMoneyPark = finder.findRequiredViewAsType(source, R.id.ll_money_park, "field 'mLlMoneyPark'", LinearLayout.class);
      // The contract row and the two expandable sections are bound here; expandFee is not, because
      // initLayout looks it up by id.
      target.rl_contract = finder.findRequiredViewAsType(source, R.id.rl_contract, "field 'rl_contract'", RelativeLayout.class);
      target.ex_company = finder.findRequiredViewAsType(source, R.id.ex_company, "field 'ex_company'", ExpandableLayout.class);
      target.ex_current_fee = finder.findRequiredViewAsType(source, R.id.ex_current_fee, "field 'ex_current_fee'", ExpandableLayout.class);
      // The three use-car fields come last here and also last in unbind. The activity fills them
      // only for status 2 orders of non-rental types.
      target.userCarTime = finder.findRequiredViewAsType(source, R.id.user_car_time, "field 'userCarTime'", TextView.class);
      target.userCarMile = finder.findRequiredViewAsType(source, R.id.user_car_mile, "field 'userCarMile'", TextView.class);
      target.useCarFee = finder.findRequiredViewAsType(source, R.id.use_car_fee, "field 'useCarFee'", TextView.class);
    }

    /**
     * Clears every field assigned in the constructor. After it runs, any activity code that
     * reaches those fields sees null.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first call ends by clearing target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // These assignments mirror the constructor one for one; a field listed only there would keep
      // its view after unbind.
      target.detailsOrderNo = null;
      target.orderState = null;
      target.getCarTime = null;
      target.returnCarTime = null;
      target.getCarAddress = null;
      target.returnCarAddress = null;
      target.rentCarMoney = null;
      target.basicInsurance = null;
      target.switchNoPledge = null;
      target.cashPledge = null;
      target.switchFranchise = null;
      target.franchiseFees = null;
      target.switchSendVisit = null;
      target.switchGetVisit = null;
      target.btnConfirmUse = null;
      target.orderLogoDetails = null;
      target.btnShowFee = null;
      target.llFee = null;
      target.tvCompanyName = null;
      target.llCompany = null;
      target.orderScroll = null;
      target.tvCarNo = null;
      target.tvCarType = null;
      target.rl_sale = null;
      target.tvSpeedType = null;
      target.tvSendFee = null;
      target.llSendCar = null;
      target.tvGetFee = null;
      target.llGetCar = null;
      target.llNoCashpledge = null;
      target.llCashPledge = null;
      target.llNoCompensate = null;
      target.tvServiceFee = null;
      target.tv_event = null;
      target.fee_sale = null;
      target.moneyTotal = null;
      target.tvMoneyHint = null;
      target.orderPayment = null;
      target.orderDebt = null;
      target.llPayment = null;
      target.llDebt = null;
      target.rlConfirm = null;
      target.orderPayType = null;
      target.orderPayNum = null;
      target.llOrderPay = null;
      target.lookContract = null;
      target.askForInvoice = null;
      target.typeInvoiceOrder = null;
      target.vh_no = null;
      target.mIvQuestionCarRental = null;
      target.mIvQuestionServiceFee = null;
      target.mIvQuestionBaseInsurance = null;
      target.mIvQuestionNoDeposit = null;
      target.mIvQuestionNoMakeup = null;
      target.mIvQuestionSendCar = null;
      target.mIvQuestionTakeCar = null;
      target.mTvMoneyNotInReturnArea = null;
      target.mLlNotInReturnArea = null;
      target.mTvMoneyPark = null;
      target.mLlMoneyPark = null;
      target.rl_contract = null;
      target.ex_company = null;
      target.ex_current_fee = null;
      target.userCarTime = null;
      target.userCarMile = null;
      target.useCarFee = null;

      // Clearing target last marks this unbinder as used and drops its reference to the activity.
      this.target = null;
    }
  }
}
