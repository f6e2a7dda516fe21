/*
 * Lets the user pay an amount or recharge an account through a balance row or through the rlAlipay
 * and rlWeixin rows, with the rows shown and the request sent chosen by the "tag" extra naming the
 * opening screen. initLayout binds views, registers with EventBus and wires clicks; initFromTag,
 * which needs those bound views, then reads extras into money, orderNo, typeFlag, eventId and
 * violationId. Each row click goes to payByAlipay, payByWeChat or payByBalance, which switch on
 * sourceTag again and call a request method with fixed code strings. Coupon state from the intent
 * or a "coupon" event is subtracted from money before order and balance payments, and payment
 * results come back through payHandler or the balance callbacks.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.pay.WxPayInfo;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.PayResult;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.BalancePayRequest2;
import com.garsanex.xinjuchuxing.net.request.CouponListRequest;
import com.garsanex.xinjuchuxing.net.request.PayRequest;
import com.garsanex.xinjuchuxing.net.request.PayTokenRequest;
import com.garsanex.xinjuchuxing.net.request.RechargeDespositRequest;
import com.garsanex.xinjuchuxing.net.request.RechargeDespositRequest2;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.AliMap;
import com.garsanex.xinjuchuxing.net.result.CouponListBean;
import com.garsanex.xinjuchuxing.net.result.DepositBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.PayTokenBean;
import com.garsanex.xinjuchuxing.net.result.WXAndAliPayBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.NewPayUtils;
import com.lzy.okgo.OkGo;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on BaseActivity for netManager, initToolbar, openActivityForResult and the click-listener
 * role that setClickListeners registers with `this`.
 */
public class RechargePayActivity extends BaseActivity {


    /**
     * These fields are package-private so the binder in the same package can assign them and null
     * them on unbind.
     */
    @BindView(R.id.tv_money_count)
    TextView tvMoneyCount;
    @BindView(R.id.rl_unionpay)
    RelativeLayout rlUnionpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.recharge_type)
    TextView rechargeType;
    @BindView(R.id.rl_left_pay)
    RelativeLayout rlLeftPay;
    @BindView(R.id.v_left_pay)
    View vLeftPay;
    @BindView(R.id.v_unionpay)
    View vUnionpay;
    @BindView(R.id.rl_chose_coupon)
    RelativeLayout rl_chose_coupon;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    /**
     * The opening screen's name from the "tag" extra; when it is null initFromTag is skipped, and
     * each pay method switches on this value to choose the request it sends.
     */
    private String sourceTag;
    /**
     * Amount as text, read from extras with a default of "0.00", or set from the bond in
     * loadMargin for the wallet path; it is parsed with Double.valueOf whenever a coupon applies.
     */
    private String money;
    private String orderNo;
    private String orderType;
    private String extraValue;
    /**
     * Only "1" and "3" are acted on in the order paths; any other value sends no order or balance
     * request there.
     */
    private String typeFlag;
    /**
     * Set from a chosen coupon or from extras; when non-empty, requestRecharge switches to the
     * request class that carries it. PayRequest and BalancePayRequest2 always receive it as it
     * stands, even if it is null.
     */
    private String eventId;
    /**
     * Stays 0 unless the violation path reads it, and it is sent as text, so an unset id goes out
     * as "0".
     */
    private int violationId;

    /**
     * Shared between loadMargin's delayed runnable and its callbacks, so the loading dialog
     * appears only when the margin response is slow.
     */
    private boolean showLoading = true;
    /*优惠券相关变量*/
    private List<CouponListBean.DataBean> couponList;
    /**
     * -1 means no coupon has been chosen; any other value is subtracted from money before order
     * and balance payments.
     */
    private double couponPrice = -1;
    /**
     * Filled only by requestPayToken before it calls requestBalancePay; the other balance paths
     * send it as null.
     */
    private String orderNoToken;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there; this handler is passed to NewPayUtils.aliPay.
     */
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, and its obj must be a Map<String, String> so that
            // PayResult can parse it.
            switch (msg.what) {
                case 1:
                    // 支付宝支付结果回调
                    PayResult aliPayResult = new PayResult((Map<String, String>) msg.obj);
                    String result = aliPayResult.getResult();
                    // Only resultStatus "9000" counts as success, which closes
                    // RechargeMoneyActivity, TrafficViolationDetailsActivity and this screen
                    // through ActivityStack; every other status just shows a toast.
                    if (TextUtils.equals(aliPayResult.getResultStatus(), "9000")) {
                        ToastUtils.show(RechargePayActivity.this, "");
                        ActivityStack.getInstance().finishActivity(RechargeMoneyActivity.class);
                        ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                        ActivityStack.getInstance().finishActivity(RechargePayActivity.class);
                    } else {
                        ToastUtils.show(RechargePayActivity.this, "");
                    }
                    break;
            }
        }
    };


    @Override
    protected void initViews() {
        // orderType and vehNo are read on every path and passed on unchanged to the balance
        // success screen.
        orderType = getIntent().getStringExtra("orderType");
        extraValue = getIntent().getStringExtra("vehNo");
        //记录上一个页面的Tag
        sourceTag = getIntent().getStringExtra("tag");
        if (sourceTag != null) {
            initFromTag();
        }
    }

    private void initFromTag() {
        // A tag not listed in these cases leaves the screen as initLayout set it up.
        switch (sourceTag) {
            //钱包进来(充值保证金)
            case "WalletActivity":
                // Money is not read from extras on this path; loadMargin fetches the bond and
                // stores it in money.
                rl_chose_coupon.setVisibility(View.GONE);
                rechargeType.setText(R.string.str_recharge_margin);
                rlLeftPay.setVisibility(View.VISIBLE);
                vLeftPay.setVisibility(View.VISIBLE);
                rlAlipay.setVisibility(View.VISIBLE);
                rlWeixin.setVisibility(View.VISIBLE);
                loadMargin();
                break;
            // 支付订单
            case "OrderDetailActivity":
                rlAlipay.setVisibility(View.GONE);
                rlWeixin.setVisibility(View.GONE);
                // These extras are read through getExtras(), so this path expects the intent to
                // carry a Bundle.
                orderNo = getIntent().getExtras().getString("orderNo");
                money = getIntent().getExtras().getString("money", "0.00");
                LogUtils.debug("actureMoney---" + money);
                // Money must already be read here, because the coupon query is priced against it.
                loadCoupons();
                // A coupon passed by the caller is applied before any pay click: its price becomes
                // couponPrice and its event id becomes eventId.
                CouponListBean.DataBean c = (CouponListBean.DataBean) getIntent().getSerializableExtra("coupon");
                if (c != null) {
                    couponPrice = c.getCouponPrice();
                    tv_coupon_price.setText("- " + String.valueOf(couponPrice) + "");
                    eventId = String.valueOf(c.getEventId());
                }
                typeFlag = getIntent().getStringExtra("typeFlag");
                // The title and label change only for typeFlag "1" or "3"; other values keep the
                // defaults set in initLayout.
                if ("1".equals(typeFlag)) {
                    initToolbar(getString(R.string.pay));
                    rechargeType.setText(R.string.str_pay_num);
                } else if ("3".equals(typeFlag)) {
                    initToolbar(getString(R.string.pay));
                    rechargeType.setText(R.string.str_debt_num);
                }
                rlLeftPay.setVisibility(View.VISIBLE);
                vLeftPay.setVisibility(View.VISIBLE);
                tvMoneyCount.setText(getString(R.string.money) + money + "");
                break;
            //处理罚款
            case "TrafficViolationDetailsActivity":
                rlAlipay.setVisibility(View.GONE);
                money = getIntent().getExtras().getString("money", "0.00");
                rlWeixin.setVisibility(View.GONE);
                rl_chose_coupon.setVisibility(View.GONE);
                orderNo = getIntent().getExtras().getString("orderNo");
                typeFlag = getIntent().getStringExtra("typeFlag");
                // Bundle.getInt returns 0 when the key is absent, so a missing id is sent as "0".
                violationId = getIntent().getExtras().getInt("violationId");
                initToolbar(getString(R.string.dealwith_fine));
                rechargeType.setText(R.string.fine_num);
                rlLeftPay.setVisibility(View.VISIBLE);
                vLeftPay.setVisibility(View.VISIBLE);
                tvMoneyCount.setText(getString(R.string.money) + money);
                break;
            //直接充值
            case "RechargeMoneyActivity":
                money = getIntent().getExtras().getString("money", "0.00");
                rechargeType.setText(getString(R.string.str_pay));
                // A non-empty eventId here makes requestRecharge use RechargeDespositRequest2.
                eventId = getIntent().getExtras().getString("eventId");
                tvMoneyCount.setText(getString(R.string.money) + money + "");
                rlAlipay.setVisibility(View.VISIBLE);
                rlWeixin.setVisibility(View.VISIBLE);
                break;

            //特权充值
            case "PrivilegeFragment":
                // The coupon row is hidden on this path, so couponPrice keeps -1 unless an event
                // arrives.
                rl_chose_coupon.setVisibility(View.GONE);
                money = getIntent().getExtras().getString("money", "0.00");
                eventId = getIntent().getExtras().getString("eventId");
                rechargeType.setText(R.string.str_recharge_privilege);
                tvMoneyCount.setText(this.getString(R.string.money) + money);
                break;
        }
    }


    /**
     * Asks GET_DISCOUNT_COUPON which coupons fit money. The row gets a click listener only when at
     * least one coupon is returned, so with none, tapping it does nothing. couponPrice and eventId
     * change only in initFromTag and getCouponEvent.
     */
    private void loadCoupons() {
        CouponListRequest couponListRequest = new CouponListRequest(ServerApi.USER_ID, ServerApi.TOKEN, money, "", 3);
        netManager.getData(ServerApi.Api.GET_DISCOUNT_COUPON, couponListRequest, new JsonCallback<CouponListBean>(CouponListBean.class) {
            @Override
            public void onSuccess(CouponListBean bean, Call call, Response response) {
                couponList = bean.getData();
                if (couponList != null && couponList.size() > 0) {
                    tv_coupon_price.setText(couponList.size() + "张可用优惠券");
                    tv_coupon_price.setTextColor(getResources().getColor(R.color.red));
                    rl_chose_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // The picker receives the undiscounted amount as "price" and this
                            // screen's name as "turnTag".
                            bundle.putString("price", money);
                            bundle.putString("turnTag", "RechargePayActivity");
                            openActivityForResult(DiscountCouponActivity.class, bundle);
                        }
                    });
                } else {
                    tv_coupon_price.setText("无可用优惠券");
                    tv_coupon_price.setTextColor(getResources().getColor(R.color.other_text));
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(RechargePayActivity.this, msg);
            }
        });
    }

    //注册EventBus
    @Override
    protected void initLayout() {
        // setContentView has to come before ButterKnife.bind, which finds the fields in this
        // content, and setClickListeners has to come after it or the row fields would still be
        // null.
        setContentView(R.layout.activity_recharge_pay);
        ButterKnife.bind(this);
        // Registering here lets getCouponEvent receive coupon events until onDestroy unregisters.
        EventBus.getDefault().register(RechargePayActivity.this);
        initToolbar(getString(R.string.recharge));
        setToolbarColor(getResources().getColor(R.color.white));
        setClickListeners();
        // The union-pay row and its divider are hidden on every path, so its click case can only
        // be reached if some later code makes the row visible again.
        rlUnionpay.setVisibility(View.GONE);
        vUnionpay.setVisibility(View.GONE);
    }


    private void setClickListeners() {
        rlUnionpay.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWeixin.setOnClickListener(this);
        rlLeftPay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseActivity can handle its own views before the row switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_unionpay:
                break;
            case R.id.rl_alipay:
                CommonUtils.UmengMap(this, "pay_by_Alipay", "tag", sourceTag);
                payByAlipay();
                break;
            case R.id.rl_weixin:
                CommonUtils.UmengMap(this, "pay_by_weChat", "tag", sourceTag);
                payByWeChat();
                break;
            case R.id.rl_left_pay:
                // The balance row is disabled before the request so that repeated taps cannot
                // submit twice; the error callbacks and the dialog's cancel button enable it
                // again.
                rlLeftPay.setEnabled(false);
                CommonUtils.UmengMap(this, "pay_by_account", "tag", sourceTag);
                payByBalance();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // cancelAll stops every pending request on the shared OkGo instance, not only the ones
        // this screen started.
        OkGo.getInstance().cancelAll();
    }



    /**
     * Every call passes channel "2"; the first argument differs by path. The order path sends
     * nothing when typeFlag is neither "1" nor "3".
     */
    public void payByAlipay() {
        switch (sourceTag) {
            //直接充值
            case "RechargeMoneyActivity":
                requestRecharge("1", "2", money);
                break;

            case "WalletActivity":
                //此处为保证金
                requestRecharge("2", "2", money);
                break;

            // 支付订单
            case "OrderDetailActivity":
                if ("1".equals(typeFlag)) {
                    requestOrderPay("1", "2", money, orderNo);
                } else if ("3".equals(typeFlag)) {
                    requestOrderPay("3", "2", money, orderNo);
                }
                break;
            //处理罚款
            case "TrafficViolationDetailsActivity":
                requestOrderPay("2", "2", money, orderNo);
                break;

            //特权充值
            case "PrivilegeFragment":
                requestRecharge("1", "2", money);
                break;

        }
    }


    /**
     * The wallet path asks for confirmation first, the order path fetches a pay token first, and
     * the violation path pays straight away with violationId as the id. Other tags have no case
     * here.
     */
    public void payByBalance() {
        switch (sourceTag) {
            //钱包进来(充值保证金)
            case "WalletActivity":
                showLeftPayDialog();
                break;

            // 支付订单
            case "OrderDetailActivity":
                requestPayToken();
                break;

            //处理罚款
            case "TrafficViolationDetailsActivity":
                requestBalancePay("2", orderNo, violationId + "");
                break;

        }
    }

    /**
     * Shows a yes/no dialog built from custom_dialog; Yes sends a balance payment with castType
     * "4", and No enables the balance row again.
     */
    private void showLeftPayDialog() {
        LayoutInflater inflater = LayoutInflater.from(RechargePayActivity.this);
        RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(RechargePayActivity.this).create();
        dialog.show();
        // The custom layout is set on the window after show(), because the dialog fills its window
        // with its own content when it is first shown.
        dialog.getWindow().setContentView(dialogLayout);
        TextView tv_message = dialogLayout.findViewById(R.id.tv_dialog_message);
        Button btn_left = dialogLayout.findViewById(R.id.dialog_cancel);
        Button btn_right = dialogLayout.findViewById(R.id.dialog_ok);
        btn_right.setBackgroundResource(R.color.assist_color);
        btn_left.setText(R.string.str_no);
        btn_right.setText(R.string.str_yes);
        tv_message.setText(R.string.str_leftmoney_pay);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestBalancePay("4", orderNo, "");
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rlLeftPay.setEnabled(true);
            }
        });
    }

    /**
     * Every call passes channel "1"; the violation path passes violationId as text in the orderNo
     * position.
     */
    public void payByWeChat() {
        switch (sourceTag) {
            //钱包进来(充值保证金)
            case "WalletActivity":
                //此处为保证金
                requestRecharge("2", "1", money);
                break;

            case "RechargeMoneyActivity":
                requestRecharge("1", "1", money);
                break;

            // 支付订单
            case "OrderDetailActivity":
                if ("1".equals(typeFlag)) {
                    requestOrderPay("1", "1", money, orderNo);
                } else if ("3".equals(typeFlag)) {
                    requestOrderPay("3", "1", money, orderNo);
                }
                break;
            //处理罚款
            case "TrafficViolationDetailsActivity":
                requestOrderPay("2", "1", money, violationId + "");
                break;

            //特权充值
            case "PrivilegeFragment":
                requestRecharge("1", "1", money);
                break;

        }
    }

    /** 充值 */
    private void requestRecharge(String type, String channel, String money) {
        LoadingDialog.getInstance().show(this);
        Object rdr = null;

        if (!TextUtils.isEmpty(eventId) && eventId != null) {
            rdr = new RechargeDespositRequest2(ServerApi.USER_ID, ServerApi.TOKEN, type, channel, money + "", eventId, "AA");
        } else {
            rdr = new RechargeDespositRequest(ServerApi.USER_ID, ServerApi.TOKEN, type, channel, money + "", "AA");
        }
        netManager.getData(ServerApi.Api.RECHARGE, rdr, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean bean, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                // Any exception while reading resultMap is caught and only printed, so the screen
                // stays open with no message.
                try {

                    String payeType = bean.getPayType();
                    // payType "1" copies the seven resultMap fields into WxPayInfo for
                    // NewPayUtils.wxPay; that result does not come back through payHandler.
                    if ("1".equals(payeType)) {
                        WxPayInfo dto = new WxPayInfo();
                        dto.setPayType(bean.getPayType());
                        WxPayInfo.WxPayParams dPayParams = new WxPayInfo.WxPayParams();
                        dPayParams.setPackageValue(bean.getResultMap().getPackageX());
                        dPayParams.setAppId(bean.getResultMap().getAppid());
                        dPayParams.setSign(bean.getResultMap().getSign());
                        dPayParams.setPartnerId(bean.getResultMap().getPartnerid());
                        dPayParams.setPrepayId(bean.getResultMap().getPrepayid());
                        dPayParams.setNonceStr(bean.getResultMap().getNoncestr());
                        dPayParams.setTimestamp(bean.getResultMap().getTimestamp());
                        dto.setPayParams(dPayParams);
                        NewPayUtils.wxPay(RechargePayActivity.this, dto);
                    } else if ("2".equals(payeType)) {
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(bean.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(bean.getResultMap().getResult());
                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils.getNewPayUtils();
                        NewPayUtils.aliPay(RechargePayActivity.this,
                                aliMap.getResultMap().getResult(), payHandler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().dismiss();
                ToastUtils.show(RechargePayActivity.this, msg);
            }
        });

    }

    /** 订单支付 */
    private void requestOrderPay(String source, String channel, String money, String orderNo) {
        String noCoupon_money = "";
        String coupon_money = "";
        if (couponPrice != -1) {
            Double aDouble = Double.valueOf(money);
            Double aDouble1 = aDouble - couponPrice;
            noCoupon_money = CommonUtils.DoubleUtils(aDouble1);
            coupon_money = noCoupon_money;

        } else {
            coupon_money = money;
        }
        LoadingDialog.getInstance().show(this);
        PayRequest payRequest = new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                source, channel, coupon_money + "", orderNo, violationId + "", eventId);
        netManager.getData(ServerApi.Api.ORDER_PAY, payRequest, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {

            @Override
            public void onSuccess(WXAndAliPayBean bean, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                try {
                    String payeType = bean.getPayType();
                    if ("1".equals(payeType)) {
                        WxPayInfo dto = new WxPayInfo();
                        dto.setPayType(bean.getPayType());
                        WxPayInfo.WxPayParams dPayParams = new WxPayInfo.WxPayParams();
                        dPayParams.setPackageValue(bean.getResultMap().getPackageX());
                        dPayParams.setAppId(bean.getResultMap().getAppid());
                        dPayParams.setSign(bean.getResultMap().getSign());
                        dPayParams.setPartnerId(bean.getResultMap().getPartnerid());
                        dPayParams.setPrepayId(bean.getResultMap().getPrepayid());
                        dPayParams.setNonceStr(bean.getResultMap().getNoncestr());
                        dPayParams.setTimestamp(bean.getResultMap().getTimestamp());
                        dto.setPayParams(dPayParams);
                        NewPayUtils.wxPay(RechargePayActivity.this, dto);
                    } else if ("2".equals(payeType)) {
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(bean.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(bean.getResultMap().getResult());
                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils.getNewPayUtils();
                        NewPayUtils.aliPay(RechargePayActivity.this,
                                aliMap.getResultMap().getResult(), payHandler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().dismiss();
                ToastUtils.show(RechargePayActivity.this, msg);
            }

        });


    }

    //余额支付
    private void requestBalancePay(final String castType, final String orderNo, final String id) {
        String payMoney = money;
        if (couponPrice != -1) {
            Double aDouble = Double.valueOf(money);
            Double aDouble1 = aDouble - couponPrice;
            payMoney = CommonUtils.DoubleUtils(aDouble1);
        }
        final String paidMoney = payMoney;
        BalancePayRequest2 balancePayRequest2 = new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN, castType, orderNo, id, paidMoney + "", eventId, "0");
        balancePayRequest2.setOrderNoToken(orderNoToken);
        netManager.getData(ServerApi.Api.BALANCE_PAY, balancePayRequest2, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // After a 300 ms delay the dialog is dismissed, PaySucessForBalanceActivity opens
                // with orderNo, the amount paid, castType, vehNo and orderType, and the three
                // payment-related screens are closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                        Intent intent_alipay = new Intent(RechargePayActivity.this, PaySucessForBalanceActivity.class);
                        intent_alipay.putExtra("orderNo", orderNo);
                        intent_alipay.putExtra("money", paidMoney);
                        intent_alipay.putExtra("castType", castType);
                        intent_alipay.putExtra("vehNo", extraValue);
                        intent_alipay.putExtra("orderType", orderType);
                        startActivity(intent_alipay);
                        ActivityStack.getInstance().finishActivity(RechargeMoneyActivity.class);
                        ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                        ActivityStack.getInstance().finishActivity(RechargePayActivity.class);

                    }
                }, 300);
            }

            @Override
            public void onErrors(String code, String msg) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 300);
                // The balance row is enabled again at once, while the dialog is dismissed 300 ms
                // later.
                rlLeftPay.setEnabled(true);
            }

            @Override
            public void onMessage(String code, final String msg) {
                super.onMessage(code, msg);
                // The server message is shown as a toast 300 ms later, after super.onMessage has
                // run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(RechargePayActivity.this, msg);
                    }
                }, 300);
            }

        });
    }

    /**
     * Delays the loading dialog by one second. A response at 400 ms sets showLoading to false, so
     * the runnable shows nothing. A response at 1500 ms finds the dialog already shown, so the
     * callback hides it.
     */
    private void loadMargin() {
        final long startTime = System.currentTimeMillis();
        // 请求超过1秒仍未返回时才显示加载框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoading) {
                    LoadingDialog.getInstance().show(RechargePayActivity.this);
                }
            }
        }, 1000);
        UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_MARGIN_NUM_NEW, userRequest, new JsonCallback<DepositBean>(DepositBean.class) {
            @Override
            public void onSuccess(DepositBean depositBean, Call call, Response response) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(RechargePayActivity.this);
                }
                if (depositBean != null) {
                    // The bond becomes money, the amount that later wallet recharges and balance
                    // payments send.
                    money = depositBean.getBond() + "";
                    tvMoneyCount.setText(RechargePayActivity.this.getString(R.string.money) + depositBean.getBond());
                    // getIsVisible 0 hides the balance row; any other value shows it.
                    if (depositBean.getIsVisible() == 0) {
                        rlLeftPay.setVisibility(View.GONE);
                    } else {
                        rlLeftPay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(RechargePayActivity.this);
                }
                ToastUtils.show(RechargePayActivity.this, msg);
                // Without a bond amount, all four pay rows are disabled, so nothing can be paid
                // from this screen.
                rlUnionpay.setClickable(false);
                rlUnionpay.setEnabled(false);
                rlAlipay.setClickable(false);
                rlAlipay.setEnabled(false);
                rlWeixin.setClickable(false);
                rlWeixin.setEnabled(false);
                rlLeftPay.setClickable(false);
                rlLeftPay.setEnabled(false);
            }
        });
    }

    /**
     * Runs on the main thread, so it may update views. Only the "coupon" tag is handled, a null
     * payload is ignored, and each new coupon replaces the earlier couponPrice and eventId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCouponEvent(final MessageEvent event) {
        switch (event.getTag()) {
            case "coupon":
                CouponListBean.DataBean c = (CouponListBean.DataBean) event.getT();
                if (c != null) {
                    couponPrice = c.getCouponPrice();
                    tv_coupon_price.setText("- " + String.valueOf(couponPrice) + "");
                    //得到Id
                    eventId = String.valueOf(c.getEventId());
                }
                break;
        }
    }

    /**
     * Shows the loading dialog and fetches an orderNoToken for orderNo. A non-empty token leads to
     * requestBalancePay with castType "1" or "3" to match typeFlag, and that call dismisses the
     * dialog 300 ms after its response. An empty token makes no balance request.
     */
    private void requestPayToken() {
        LoadingDialog.getInstance().show(this);
        PayTokenRequest request = new PayTokenRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_PAY_TOKEN, request, new JsonCallback<PayTokenBean>(PayTokenBean.class) {
            @Override
            public void onSuccess(PayTokenBean o, Call call, Response response) {
                orderNoToken = o.getOrderNoToken();
                if (!TextUtils.isEmpty(orderNoToken)) {
                    if ("1".equals(typeFlag)) {
                        requestBalancePay("1", orderNo, "");
                    } else if ("3".equals(typeFlag)) {
                        requestBalancePay("3", orderNo, "");
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // A failed token fetch dismisses the dialog, shows the message and enables the
                // balance row again.
                LoadingDialog.getInstance().dismiss();
                ToastUtils.show(RechargePayActivity.this, msg);
                rlLeftPay.setEnabled(true);
            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);

            }
        });

    }

}
