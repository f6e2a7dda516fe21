/*
 * Shows what an order costs, lets the user apply a coupon and pick balance, WeChat or Alipay
 * payment, then submits the payment. initViews reads the order numbers from the intent, and
 * loadPayInfo fetches the cost lines, total and balance. A coupon arriving over EventBus is priced
 * against originalMoney, and applyCoupon lowers totalMoney; updatePaymentView then refreshes the
 * amount and picks a default method. Pressing confirm first fetches a pay token, then dispatchPay
 * sends totalMoney and couponId through balance or online payment. The string payType, set only by
 * updatePaymentSelection, carries the chosen method from the click handlers to the payment calls.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.pay.WxPayInfo;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.PayResult;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.PayMoneyDetailAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.BalancePayRequest2;
import com.garsanex.xinjuchuxing.net.request.MoneyDetailRequest;
import com.garsanex.xinjuchuxing.net.request.PayRequest;
import com.garsanex.xinjuchuxing.net.request.PayTokenRequest;
import com.garsanex.xinjuchuxing.net.result.AliMap;
import com.garsanex.xinjuchuxing.net.result.CouponListBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.PayMoneyDetailBean;
import com.garsanex.xinjuchuxing.net.result.PayTokenBean;
import com.garsanex.xinjuchuxing.net.result.WXAndAliPayBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.NewPayUtils;
import com.garsanex.xinjuchuxing.view.ExpandableLayout;
import com.garsanex.xinjuchuxing.view.ScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRechargePayActivity extends BaseActivity {
    @BindView(R.id.act_new_recharge_pay_text_order_num)
    TextView mTextOrderNum;
    @BindView(R.id.act_new_recharge_pay_layout_btn_coupon)
    RelativeLayout mLayoutBtnCoupon;
    @BindView(R.id.act_new_recharge_pay_text_can_use_coupon)
    TextView mTextCouponHint;
    @BindView(R.id.act_new_recharge_pay_text_payment)
    TextView mTextPayment;
    /**
     * Discount in money from the last chosen coupon, already capped. For a rate coupon it first
     * holds the rate read from the coupon and is then overwritten with the computed discount.
     */
    private double couponAmount;
    /**
     * Upper limit on a rate coupon's discount; a value of zero means no limit is applied.
     */
    private double couponMaxPrice;
    @BindView(R.id.act_new_recharge_pay_layout_btn_balance_pay)
    RelativeLayout mLayoutBtnBalancePay;
    @BindView(R.id.act_new_recharge_pay_layout_btn_ali_pay)
    RelativeLayout mLayoutBtnAliPay;
    @BindView(R.id.act_new_recharge_pay_layout_btn_wx_pay)
    RelativeLayout mLayoutBtnWXPay;
    @BindView(R.id.act_new_recharge_pay_list_view)
    ScrollListView mlistViewMoneyDetail;
    @BindView(R.id.act_new_recharge_pay_text_total_money)
    TextView mToalaMoney;
    @BindView(R.id.expand_total_pay)
    ExpandableLayout expandTotalPay;
    /**
     * Set once the pay info request succeeds, whether or not the response body was present.
     */
    private boolean dataLoaded;
    @BindView(R.id.pay_balance_icon_check)
    ImageView mPayBalanceIconCheck;
    @BindView(R.id.pay_alipay_icon_check)
    ImageView mPayAlipayIconCheck;
    @BindView(R.id.pay_weichat_icon_check)
    ImageView mPayWeichatIconCheck;
    @BindView(R.id.act_new_balance_btn_confirm_pay)
    Button mBtnConfirmPay;
    @BindView(R.id.act_new_recharge_pay_)
    LinearLayout mLayout;
    private String orderNo;
    /**
     * Chosen method as a code: "0" balance, "1" WeChat, "2" Alipay. It starts as balance until the
     * loaded amounts pick a default.
     */
    private String payType = "0";
    private int discountNum;
    /**
     * Order total before any coupon. Coupons are always priced from this value, so picking another
     * coupon replaces the discount rather than stacking it.
     */
    private double originalMoney;
    /**
     * Stays null until a coupon event is handled, and is passed as-is to both payment requests.
     */
    String couponId;
    @BindView(R.id.act_new_banlance_mybalance)
    TextView mBalance;
    private double userBalance;
    /**
     * Amount to pay after the coupon, never below zero once applyCoupon has run; both payment
     * paths send this amount.
     */
    private double totalMoney;
    @BindView(R.id.text_balance)
    TextView textPayByBalance;
    @BindView(R.id.coupon_desc)
    TextView mCouponDesc;
    /**
     * Cost lines shown in the detail list. loadPayInfo appends to this list, and the adapter is
     * built over it.
     */
    private List<PayMoneyDetailBean.ItemListBean> itemList = new ArrayList<>();
    private PayMoneyDetailAdapter moneyDetailAdapter;
    /**
     * Filled by requestPayToken, which must finish before requestBalancePay attaches the token to
     * its request.
     */
    private String orderNoToken;
    /**
     * Decides which order number balance payment sends: "1" uses orderNo, and anything else uses
     * payOrderNo.
     */
    String castType;
    private String payOrderNo;

    /**
     * Views must already be bound, as initLayout does just before calling this; each click is then
     * routed to onClick.
     */
    private void bindClickListeners() {
        mLayoutBtnBalancePay.setOnClickListener(this);
        mLayoutBtnAliPay.setOnClickListener(this);
        mLayoutBtnWXPay.setOnClickListener(this);
        mLayoutBtnCoupon.setOnClickListener(this);
        mBtnConfirmPay.setOnClickListener(this);
    }

    /**
     * Loads the cost breakdown, total and user balance for orderNo, and sets up the coupon hint.
     * The loading dialog shown here is hidden on both success and error.
     */
    private void loadPayInfo() {
        LoadingDialog.getInstance().show(this);
        MoneyDetailRequest request = new MoneyDetailRequest(ServerApi.USER_ID, ServerApi.TOKEN,orderNo);
        netManager.getData(ServerApi.Api.GET_PAY_INFO_URL,request, new JsonCallback<PayMoneyDetailBean>(PayMoneyDetailBean.class) {
            @Override
            public void onSuccess(PayMoneyDetailBean payMoneyDetailBean, Call call, Response response) {
                if (payMoneyDetailBean != null) {
                    // Appends to itemList. The adapter is created once over that list, so later
                    // loads reuse it and only call notifyDataSetChanged.
                    itemList.addAll(payMoneyDetailBean.getItemList());
                    if (moneyDetailAdapter == null) {
                        moneyDetailAdapter = new PayMoneyDetailAdapter(NewRechargePayActivity.this, itemList);
                    }
                    mlistViewMoneyDetail.setAdapter(moneyDetailAdapter);
                    moneyDetailAdapter.notifyDataSetChanged();

                    totalMoney = payMoneyDetailBean.getTotalMoney();
                    userBalance = payMoneyDetailBean.getUserMoney();
                    mBalance.setText("("+" "+CommonUtils2.formatMoney(userBalance)+" "+")");
                    // Saved as the pre-coupon baseline, which coupon pricing uses and which is
                    // passed to the coupon picker.
                    originalMoney = totalMoney;
                    mToalaMoney.setText(CommonUtils2.formatMoneyText(String.valueOf(totalMoney)));
                    discountNum = payMoneyDetailBean.getDiscountNum();
                    // discountNum is the count of usable coupons. Zero shows the gray no-coupon
                    // text; otherwise a red text shows the count, so 3 gives "3张优惠券可用".
                    if (discountNum == 0){
                        mTextCouponHint.setTextColor(getResources().getColor(R.color.text_gray));
                        mTextCouponHint.setText(getResources().getString(R.string.no_coupon_foruse));
                    }else {
                        mTextCouponHint.setTextColor(getResources().getColor(R.color.fresh_red));
                        mTextCouponHint.setText(discountNum + "张优惠券可用");
                    }
                }
                // Runs even when the response is null, so the payment amount and default method
                // reflect whatever totals are currently held.
                updatePaymentView();
                LoadingDialog.getInstance().hideDialog(NewRechargePayActivity.this);
                dataLoaded = true;
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().hideDialog(NewRechargePayActivity.this);
                ToastUtils.show(NewRechargePayActivity.this,msg);
            }
        });
    }

    /**
     * Shows totalMoney and picks a default method from it. If the total exceeds the balance, the
     * balance row is grayed and made unclickable, and Alipay is selected. For example, total 45
     * with balance 30 selects "2", while total 30 with balance 30 keeps balance, "0". Any earlier
     * choice by the user is replaced each time this runs.
     */
    private void updatePaymentView() {
        mTextPayment.setText(CommonUtils2.formatMoney(totalMoney));

        if (totalMoney > userBalance){
            mLayoutBtnBalancePay.setClickable(false);
            mBalance.setTextColor(getResources().getColor(R.color.gray));
            textPayByBalance.setTextColor(getResources().getColor(R.color.gray));
            updatePaymentSelection(2);
        }else {
            mLayoutBtnBalancePay.setClickable(true);
            mBalance.setTextColor(getResources().getColor(R.color.red));
            textPayByBalance.setTextColor(getResources().getColor(R.color.text_black));
            updatePaymentSelection(0);
        }
    }


    //优惠券回调数据订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCouponEvent(MessageEvent messageEvent) {
        // Only events tagged "coupon" are handled, and their payload is cast to the coupon bean;
        // other tags are ignored.
        String tag = messageEvent.getTag();
        switch (tag) {
            case "coupon":
                CouponListBean.DataBean couponBean = (CouponListBean.DataBean) messageEvent.getT();
                //设置优惠数据
                if (couponBean != null) {
                    int couponType = couponBean.getCouponType();
                    couponAmount = couponBean.getCouponPrice();
                    couponMaxPrice = couponBean.getCouponBigPrice();
                    // Type 1 is a fixed amount capped at the original price: 60 off a 50 order
                    // becomes 50, leaving 0 to pay. Type 2 treats the coupon price as a rate out
                    // of 10: rate 8 gives (10-8)/10 = 0.2, so a 50 order yields 10.00 off, cut to
                    // couponMaxPrice when that is nonzero and smaller, such as 5. Any other type
                    // keeps the raw coupon price as the discount.
                    switch (couponType) {
                        case 1:
                            if (couponAmount > originalMoney) {
                                couponAmount = originalMoney;
                            }
                            mTextCouponHint.setText(CommonUtils2.formatNegativeYuan(couponAmount));
                            break;
                        case 2:
                            double discount=(10-couponAmount)/10;
                            double shouldFare = Double.valueOf(originalMoney) * discount;
                            // setScale(2, 4) rounds half-up to two decimals, so 0.2 × 33.33 =
                            // 6.666 becomes 6.67.
                            couponAmount=BigDecimal.valueOf(shouldFare).setScale(2,4).doubleValue();
                            if (couponAmount > couponMaxPrice && couponMaxPrice != 0) {
                                couponAmount = couponMaxPrice;
                            }
                            mTextCouponHint.setText(CommonUtils2.formatNegativeYuan(couponAmount));
                            break;
                    }
                    //设置优惠描述
                    mCouponDesc.setText(couponBean.getEventDesc());
                    //设置优惠券
                    applyCoupon(originalMoney, true, couponAmount);
                    // couponId is stored after the totals are recomputed, and is read only when a
                    // payment request is built.
                    couponId = String.valueOf(couponBean.getEventId());
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets getCouponEvent receive coupon events on the main thread; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_new_recharge_pay);
        // Binding must follow setContentView so the ids resolve, and bindClickListeners needs the
        // bound fields.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.order_pay_title));
        setToolbarColor(getResources().getColor(R.color.white));
        bindClickListeners();
    }

    @Override
    protected void initViews() {
        // The order numbers and castType come from the launching intent; payOrderNo is used only
        // by balance payment when castType is not "1".
        orderNo = getIntent().getStringExtra("orderNo");
        castType = getIntent().getStringExtra("castType");
        payOrderNo = getIntent().getStringExtra("payOrderNo");
        // loadPayInfo returns before the request completes, so the order number is shown right
        // away while the amounts fill in from the callback.
        loadPayInfo();
        mTextOrderNum.setText(orderNo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The method rows map clicks to selection tags: balance 0, Alipay 2, WeChat 1.
        // updatePaymentSelection turns the tag into the payType code.
        switch (v.getId()) {
            case R.id.act_new_recharge_pay_layout_btn_balance_pay:
                updatePaymentSelection(0);
                break;
            case R.id.act_new_recharge_pay_layout_btn_ali_pay:
                updatePaymentSelection(2);
                break;
            case R.id.act_new_recharge_pay_layout_btn_wx_pay:
                updatePaymentSelection(1);
                break;

            case R.id.act_new_recharge_pay_layout_btn_coupon:
                Bundle bundle = new Bundle();
                // The coupon picker receives the pre-coupon total as text, such as "50.0", along
                // with a tag naming this flow.
                bundle.putString("price", originalMoney + "");
                bundle.putString("turnTag", "RechargePayActivity");
                openActivityForResult(DiscountCouponActivity.class,bundle);
                break;

            case R.id.act_new_balance_btn_confirm_pay:
                // The button stays disabled through the token and payment calls; only error
                // callbacks enable it again.
                mBtnConfirmPay.setEnabled(false);
                requestPayToken(true);
                break;

        }
    }

    //余额支付请求
    public void requestBalancePay() {
        LoadingDialog.getInstance().show(this);
        BalancePayRequest2 request;
        // castType decides the order number; totalMoney is sent as its plain double text, so 45
        // becomes "45.0".
        String flow = castType;
        if (flow.equals("1")){
            request = new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN, castType,orderNo, "",totalMoney+"",couponId,"0");
        }else {
            request = new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN,castType, payOrderNo, "",totalMoney+"",couponId,"0");
        }
        request.setOrderNoToken(orderNoToken);
        netManager.getData(ServerApi.Api.BALANCE_PAY, request,new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o,Call call, Response response) {
                // After success, waits 500 ms, then opens the success screen with the order, the
                // formatted amount and castType "3". It also finishes this screen and the
                // violation detail screen through ActivityStack.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                        Intent intent = new Intent(NewRechargePayActivity.this, PaySucessForBalanceActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("money", CommonUtils.DoubleUtils(totalMoney));
                        intent.putExtra("castType","3");
                        startActivity(intent);
                        ActivityStack.getInstance().finishActivity(NewRechargePayActivity.class);
                        ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                        ActivityStack.getInstance().finishActivity(NewRechargePayActivity.class);
                    }
                },500);
            }

            @Override
            public void onErrors(String code,String msg) {
                // The button is enabled again at once, while the loading dialog is dismissed only
                // after 3 s.
                mBtnConfirmPay.setEnabled(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 3000);

            }
            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);
                // Shows the server message as a toast after the same 3 s delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastUtils.show(NewRechargePayActivity.this,msg);
                    }
                }, 3000);

            }
        });
    }
    /**
     * Routes by payType code: "1" and "2" both go to payOnline with the code, and "0" goes to
     * balance payment. Any other value does nothing.
     */
    private void dispatchPay(String payType) {
        switch (payType) {
            case "1"://微信
                payOnline(payType);
                break;
            case "2"://支付宝
                payOnline(payType);
                break;
            case "0":
                requestBalancePay();
                break;
        }
    }
    private void payOnline(String type) {
        LoadingDialog.getInstance().show(this);
        // Sends the chosen type, totalMoney formatted by CommonUtils.DoubleUtils, orderNo and
        // couponId. Unlike balance payment, this request is not given orderNoToken.
        PayRequest payRequest = new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN, "3", ""+type, ""+ CommonUtils.DoubleUtils(totalMoney),orderNo,"",couponId,"0");
        netManager.getData(ServerApi.Api.ORDER_PAY ,payRequest, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean wxAndAliPayBean, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                try {
                    // The branch follows the payType in the response, not the one sent; a value
                    // other than "1" or "2" does nothing.
                    String payType = wxAndAliPayBean.getPayType();
                    //微信支付
                    if("1".equals(payType)){
                        // Copies the fields of the response's result map into WxPayInfo for
                        // NewPayUtils.wxPay; a missing result map throws here and is caught below.
                        WxPayInfo wxPayInfo = new WxPayInfo();
                        wxPayInfo.setPayType(wxAndAliPayBean.getPayType());
                        WxPayInfo.WxPayParams wxPayParams = new WxPayInfo.WxPayParams();
                        wxPayParams.setPackageValue(wxAndAliPayBean.getResultMap().getPackageX());
                        wxPayParams.setAppId(wxAndAliPayBean.getResultMap().getAppid());
                        wxPayParams.setSign(wxAndAliPayBean.getResultMap().getSign());
                        wxPayParams.setPartnerId(wxAndAliPayBean.getResultMap().getPartnerid());
                        wxPayParams.setPrepayId(wxAndAliPayBean.getResultMap().getPrepayid());
                        wxPayParams.setNonceStr(wxAndAliPayBean.getResultMap().getNoncestr());
                        wxPayParams.setTimestamp(wxAndAliPayBean.getResultMap().getTimestamp());
                        wxPayInfo.setPayParams(wxPayParams);
                        NewPayUtils.wxPay(NewRechargePayActivity.this,wxPayInfo);
                    }

                    //阿里支付
                    else if("2".equals(payType)){
                        // Only the result string is carried over, and NewPayUtils.aliPay is given
                        // alipayHandler for its result.
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(wxAndAliPayBean.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(wxAndAliPayBean.getResultMap().getResult());
                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils newPayUtils=NewPayUtils.getNewPayUtils();
                        //调起支付宝客户端支付
                        NewPayUtils.aliPay(NewRechargePayActivity.this,aliMap.getResultMap().getResult(),alipayHandler);
                    }
                } catch (Exception e) {
                    // Any exception while reading the response is printed and dropped; the dialog
                    // was already dismissed, and the button stays disabled.
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().dismiss();
                ToastUtils.show(NewRechargePayActivity.this,msg);
                mBtnConfirmPay.setEnabled(true);
            }
        });
    }

    //支付宝回调结果
    private Handler alipayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Handles only what 1, whose obj is the result map handed to PayResult; other messages
            // are ignored.
            switch (msg.what) {

                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" closes this screen, the violation detail screen and
                    // RechargePayActivity. Any other status only shows a toast and leaves this
                    // screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(NewRechargePayActivity.this,"");
                        ActivityStack.getInstance().finishActivity(NewRechargePayActivity.class);
                        ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                        ActivityStack.getInstance().finishActivity(RechargePayActivity.class);
                    } else {
                        ToastUtils.show(NewRechargePayActivity.this,"");
                    }
                    break;
                }

            }
        }
    };
    /**
     * Highlights one icon and sets payType to the same digit: 0 balance, 1 WeChat, 2 Alipay. Any
     * other tag changes nothing.
     */
    private void updatePaymentSelection(int paymentTag) {
        switch (paymentTag) {
            case 0:
                mPayBalanceIconCheck.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
                mPayAlipayIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                mPayWeichatIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                payType = "0";
                break;
            case 1:
                mPayBalanceIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                mPayAlipayIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                mPayWeichatIconCheck.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
                payType = "1";
                break;
            case 2:
                mPayBalanceIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                mPayAlipayIconCheck.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
                mPayWeichatIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                payType ="2";
                break;
        }
    }

    /**
     * Fetches the order's pay token and stores it in orderNoToken before any payment starts. With
     * isPayAction true it then dispatches on the current payType, so the method chosen when the
     * token arrives is the one used; with false it only refreshes the token.
     */
    private void requestPayToken(final boolean isPayAction) {
        LoadingDialog.getInstance().show(this);
        PayTokenRequest request = new PayTokenRequest(ServerApi.USER_ID, ServerApi.TOKEN,orderNo);
        netManager.getData(ServerApi.Api.GET_PAY_TOKEN,request, new JsonCallback<PayTokenBean>(PayTokenBean.class) {
            @Override
            public void onSuccess(PayTokenBean payTokenBean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(NewRechargePayActivity.this);
                orderNoToken = payTokenBean.getOrderNoToken();
                if (isPayAction) {
                    mBtnConfirmPay.setEnabled(false);
                    dispatchPay(payType);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().hideDialog(NewRechargePayActivity.this);
                ToastUtils.show(NewRechargePayActivity.this,msg);
                // Enabling the button again here lets the user retry after the token request
                // fails.
                mBtnConfirmPay.setEnabled(true);
            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);
            }
        });
    }

    //应用优惠
    private void applyCoupon(double actualMoney, boolean isUsed, double couponMoney) {
        // With isUsed false, totalMoney is left as it is and only the view refreshes. Otherwise
        // the result is actualMoney minus couponMoney, floored at zero: 50 − 5 gives 45, and 50 −
        // 60 gives 0.
        if (isUsed) {
            totalMoney = actualMoney - couponMoney;
            if (totalMoney < 0) {
                totalMoney = 0;
            }
        }
        // Refreshing may switch the default method; for example, a lower total can make balance
        // payment available again.
        updatePaymentView();
    }
}
