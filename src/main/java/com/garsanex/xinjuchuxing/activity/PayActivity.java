/*
 * Shows the payment choices for an order and carries out whichever one the user taps. initViews
 * reads the amount, order id and type from the Intent, and the isWaitCar flag switches the screen
 * into cash mode, which shows the cash, extra-amount and signed-payment rows and changes the
 * request codes. onClick strips the amount into payBody and dispatches to a balance, WeChat,
 * Alipay or cash request. A successful payment broadcasts a home refresh and posts an EventBus
 * event, then either returns a result to the caller (cash mode) or replaces the order screens with
 * OrderDetailActivity. Back navigation opens the same detail screen with status 0.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.PayResult;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.BalancePayRequest;
import com.garsanex.xinjuchuxing.net.request.CashPayRequest;
import com.garsanex.xinjuchuxing.net.request.FineRequest;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.AliMap;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.WXAndAliPayBean;
import com.garsanex.xinjuchuxing.utils.NewPayUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.pay.WxPayInfo;

public class PayActivity extends BaseActivity {
    @BindView(R.id.tv_pay_money)
    TextView mPayMoney;
    @BindView(R.id.rl_weixin_pay)
    RelativeLayout weixinPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout aliPay;
    @BindView(R.id.rl_balance_pay)
    RelativeLayout balancePay;
    @BindView(R.id.rl_cash_pay)
    RelativeLayout cashPay;
    @BindView(R.id.rl_pay_encourage)
    RelativeLayout rlPayEncourage;
    @BindView(R.id.et_extra)
    EditText etExtra;
    @BindView(R.id.rl_written_pay)
    RelativeLayout rlWrittenPay;
    @BindView(R.id.ll_thirdpay)
    LinearLayout ll_thirdpay;
    private String payMoney;
    private String orderId;
    /**
     * Passed to Integer.valueOf when OrderDetailActivity is opened, so it must hold a decimal
     * integer string; cash mode overwrites it with "6".
     */
    private String orderType = "";
    /**
     * Set once from the "isWaitCar" extra; every payment path and every success handler branches
     * on it.
     */
    private boolean isCashPayMode;
    /**
     * The amount with the currency sign removed, reassigned at the start of each onClick. All
     * request methods and the Alipay result branch read it, so it has a value only once a click
     * has happened.
     */
    private String payBody;
    /**
     * Built without an explicit Looper, so handleMessage runs on the thread that creates the
     * activity, normally the main thread, where the toasts and activity calls below are allowed.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 支付宝支付结果
                    // msg.obj is cast unchecked to a string map and wrapped in PayResult. Only
                    // status "9000" leads to navigation; "8000", "4000" and every other status
                    // only show a toast and leave the screen open.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, R.string.pay_text_paymentsuccess, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction(AppConstants.loginKey);
                        intent.putExtra("refreshHome", true);
                        sendBroadcast(intent);
                        EventBus.getDefault().post(new MessageEvent("ScanActivity", "1"));
                        // In cash mode the caller gets RESULT_OK with isSuccess and the paid
                        // amount instead of an order detail screen.
                        if (isCashPayMode) {
                            Intent intent2 = new Intent();
                            intent2.putExtra("isSuccess", true);
                            intent2.putExtra("money", payBody);
                            setResult(Activity.RESULT_OK, intent2);
                            ActivityStack.getInstance().finishActivity(PayActivity.class);
                        } else {
                            // Outside cash mode the submit and use-car screens are finished first,
                            // leaving the detail screen opened next, with status 1, in place of
                            // the whole order flow.
                            ActivityStack.getInstance().finishActivity(OrderSubmitActivity.class);
                            ActivityStack.getInstance().finishActivity(UseCarActivity.class);
                            Intent orderTo = new Intent(PayActivity.this, OrderDetailActivity.class);
                            orderTo.putExtra("orderNo", orderId);
                            orderTo.putExtra("flag", 1);
                            orderTo.putExtra("status", 1);
                            orderTo.putExtra("orderType", Integer.valueOf(orderType));
                            PayActivity.this.startActivity(orderTo);
                            ActivityStack.getInstance().finishActivity(PayActivity.class);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayActivity.this, R.string.pay_text_commit, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(PayActivity.this, R.string.pay_text_installapp, Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(PayActivity.this, R.string.pay_text_paymentfial, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pays from the account balance. It shows the loading dialog, sends BALANCE_PAY with type "5"
     * in cash mode or "1" otherwise, and on success runs the same refresh and navigation steps as
     * the Alipay "9000" branch.
     */
    private void payByBalance() { // 账户支付
        LoadingDialog.getInstance().show(PayActivity.this);
        String type = "1";
        if (isCashPayMode) {
            type = "5";
        }
        // An empty or blank extra field is sent as "0"; otherwise the trimmed text is sent, e.g. "
        // 5 " becomes "5".
        String extraValue = "0"; // 额外加的钱
        if (!TextUtils.isEmpty(etExtra.getText().toString().trim())) {
            extraValue = etExtra.getText().toString().trim();
        }
        BalancePayRequest balancePayRequest = new BalancePayRequest(ServerApi.USER_ID, ServerApi.TOKEN, type, orderId, "", payBody, extraValue);
        netManager.getData(ServerApi.Api.BALANCE_PAY, balancePayRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                Intent intent = new Intent();
                intent.setAction(AppConstants.loginKey);
                intent.putExtra("refreshHome", true);
                sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("ScanActivity", "1"));
                if (isCashPayMode) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("isSuccess", true);
                    intent2.putExtra("money", payBody);
                    setResult(Activity.RESULT_OK, intent2);
                    ActivityStack.getInstance().finishActivity(PayActivity.class);
                } else {
                    ActivityStack.getInstance().finishActivity(OrderSubmitActivity.class);
                    ActivityStack.getInstance().finishActivity(UseCarActivity.class);
                    Intent orderTo = new Intent(PayActivity.this, OrderDetailActivity.class);
                    orderTo.putExtra("orderNo", orderId);
                    orderTo.putExtra("flag", 1);
                    orderTo.putExtra("status", 1);
                    orderTo.putExtra("orderType", Integer.valueOf(orderType));
                    PayActivity.this.startActivity(orderTo);
                    ActivityStack.getInstance().finishActivity(PayActivity.class);
                }
            }

            // Errors only close the dialog. Server messages go through the default onMessage
            // handling and are then shown as a toast.
            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastUtils.showToast(PayActivity.this, message);

            }
        });
    }

    /**
     * Asks GET_SIGN_USER whether signed payment applies to this user and sets the signed-payment
     * row's visibility from the reply; initViews calls it only in cash mode.
     */
    private void checkWrittenPayStatus() {
        LoadingDialog.getInstance().show(PayActivity.this);
        final UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_SIGN_USER, userRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastUtils.showToast(PayActivity.this, message);
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                try {
                    // The result must be a String: "0" hides the row, "1" shows it, and any other
                    // value leaves the visibility as it was.
                    String status = (String) result;
                    if ("0".equals(status)) {
                        rlWrittenPay.setVisibility(View.GONE);
                    } else if ("1".equals(status)) {
                        rlWrittenPay.setVisibility(View.VISIBLE);
                    }
                    LoadingDialog.getInstance().dismiss();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // getExtras is dereferenced directly, so the launching Intent must carry extras. payMoney
        // must not be null, because onClick trims it.
        Bundle bundle = getIntent().getExtras();
        payMoney = bundle.getString("payMoney");
        orderId = bundle.getString("orderId");
        orderType = bundle.getString("orderType");
        isCashPayMode = bundle.getBoolean("isWaitCar", false);
        if (isCashPayMode) {
            // Cash mode always uses order type 6, whatever the Intent passed, so the later
            // Integer.valueOf calls see 6.
            orderType = "6";
        }
        mPayMoney.setText(payMoney);
        if (isCashPayMode) { // 支持现金支付
            cashPay.setVisibility(View.VISIBLE);
            // cashPay gets its click listener only here, in cash mode; the other payment rows are
            // wired in initLayout.
            cashPay.setOnClickListener(this);
            rlPayEncourage.setVisibility(View.VISIBLE);
            checkWrittenPayStatus();
        } else {
            cashPay.setVisibility(View.GONE);
            rlPayEncourage.setVisibility(View.GONE);
            rlWrittenPay.setVisibility(View.GONE);
        }
        // The third-party container is hidden in both modes.
        ll_thirdpay.setVisibility(View.GONE);
        // The balance row is offered only when a user id is known.
        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
            balancePay.setVisibility(View.GONE);
        } else {
            balancePay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The yen sign becomes a newline, and the second trim removes it. For example, " ¥12.50 "
        // trims to "¥12.50", turns into "\n12.50" and ends as "12.50". This runs on every click,
        // including back.
        payBody = payMoney.trim().replace('\u00A5', '\n').trim();
        switch (v.getId()) {
            // Toolbar back leaves the flow the same way as the hardware back key: it finishes the
            // use-car and submit screens, opens order details with status 0 and slides this screen
            // out.
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(UseCarActivity.class);
                ActivityStack.getInstance().finishActivity(OrderSubmitActivity.class);
                Intent orderTo = new Intent(PayActivity.this, OrderDetailActivity.class);
                orderTo.putExtra("orderNo", orderId);
                orderTo.putExtra("flag", 1);
                orderTo.putExtra("status", 0);
                orderTo.putExtra("orderType", Integer.valueOf(orderType));
                startActivity(orderTo);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                ActivityStack.getInstance().finishActivity(PayActivity.class);
                break;
            case R.id.rl_weixin_pay: // 微信支付
                // The first argument selects the WeChat branch ("1") or the Alipay branch ("2") in
                // requestPayOrder. The second is "5" in cash mode and "1" otherwise, the same
                // split as the balance type.
                if (isCashPayMode) {
                    requestPayOrder("1", "5");
                } else {
                    requestPayOrder("1", "1");
                }
                break;
            case R.id.rl_ali_pay: // 支付宝支付
                if (isCashPayMode) {
                    requestPayOrder("2", "5");
                } else {
                    requestPayOrder("2", "1");
                }
                break;
            case R.id.rl_balance_pay: // 余额支付
                payByBalance();
                break;
            // Cash ("1") and signed ("2") payment share requestCashPay and differ only in payWay.
            case R.id.rl_cash_pay: // 现金支付
                requestCashPay("1");
                break;
            case R.id.rl_written_pay: // 签字支付
                requestCashPay("2");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled, so holding the key does not repeat
        // the navigation. Returning true consumes the event, so the default back behaviour does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            ActivityStack.getInstance().finishActivity(UseCarActivity.class);
            ActivityStack.getInstance().finishActivity(OrderSubmitActivity.class);
            Intent orderTo = new Intent(PayActivity.this, OrderDetailActivity.class);
            orderTo.putExtra("orderNo", orderId);
            orderTo.putExtra("flag", 1);
            orderTo.putExtra("status", 0);
            orderTo.putExtra("orderType", Integer.valueOf(orderType));
            startActivity(orderTo);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            ActivityStack.getInstance().finishActivity(PayActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the views that initViews later reads, so this must run before initViews. cashPay is
     * not wired here.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pay);
        initToolbar("");
        ButterKnife.bind(this);
        balancePay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
        weixinPay.setOnClickListener(this);
        rlWrittenPay.setOnClickListener(this);
    }

    /**
     * Requests payment parameters from PAY_ORDER and passes them to the matching NewPayUtils
     * helper; unlike the other paths it shows no loading dialog.
     */
    private void requestPayOrder(final String payType, String tactics) {
        String extraValue = "0"; // 额外加的钱
        if (!TextUtils.isEmpty(etExtra.getText().toString().trim())) {
            extraValue = etExtra.getText().toString().trim();
        }
        // payType is final because the anonymous callback reads it to pick the branch for this
        // request.
        final FineRequest request = new FineRequest(payBody, payType, tactics, ServerApi.USER_ID, ServerApi.TOKEN, orderId, extraValue, ServerApi.TRACKID);
        netManager.getData(ServerApi.Api.PAY_ORDER, request, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean result, Call call, Response response) {
                try {
                    // For WeChat, each field of the result map is copied into WxPayParams before
                    // NewPayUtils.wxPay is started.
                    if ("1".equals(payType)) {
                        WxPayInfo wxPayInfo = new WxPayInfo();
                        wxPayInfo.setPayType(result.getPayType());
                        WxPayInfo.WxPayParams wxPayParams = new WxPayInfo.WxPayParams();
                        wxPayParams.setPackageValue(result.getResultMap().getPackageX()); // Package
                        wxPayParams.setAppId(result.getResultMap().getAppid()); // appid
                        wxPayParams.setSign(result.getResultMap().getSign()); // sign
                        wxPayParams.setPartnerId(result.getResultMap().getPartnerid()); // partnerid
                        wxPayParams.setPrepayId(result.getResultMap().getPrepayid()); // prepayid
                        wxPayParams.setNonceStr(result.getResultMap().getNoncestr()); // 随机值
                        wxPayParams.setTimestamp(result.getResultMap().getTimestamp()); // 时间戳
                        wxPayInfo.setPayParams(wxPayParams);
                        if (wxPayInfo.getPayParams() != null) {

                            if (isCashPayMode) {
                                // The extra string given to wxPay depends on the mode. For order
                                // id "A1" and amount "12.50", cash mode sends "A1,12.50";
                                // otherwise it sends "A1,1,1," followed by the order type.
                                NewPayUtils.wxPay(PayActivity.this, wxPayInfo, orderId + "," + payBody);
                            } else {
                                NewPayUtils.wxPay(PayActivity.this, wxPayInfo, orderId + "," + "1" + "," + "1" + "," + orderType);
                            }

                        } else {
                            ToastUtils.showToast(PayActivity.this, "" + "");
                        }
                    } else if ("2".equals(payType)) {
                        AliMap aliPayInfo = new AliMap();
                        aliPayInfo.setPayType(result.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(result.getResultMap().getResult());
                        aliPayInfo.setResultMap(resultMapBean);
                        // Only a non-null order string is passed to NewPayUtils.aliPay, together
                        // with payResultHandler, whose case 1 is the code that reads an Alipay
                        // result map.
                        if (aliPayInfo.getResultMap().getResult() != null) {
                            NewPayUtils.aliPay(PayActivity.this, aliPayInfo.getResultMap().getResult(), payResultHandler);
                        } else {
                            ToastUtils.showToast(PayActivity.this, "" + "");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while copying the result, such as a missing result map, is
                    // only printed, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.showToast(PayActivity.this, "" + message);
            }
        });
    }

    /**
     * Records a cash or signed payment through PAY_MONEY, sending the trimmed extra amount, or "0"
     * when the field is blank.
     */
    private void requestCashPay(final String payWay) {
        LoadingDialog.getInstance().show(PayActivity.this);
        CashPayRequest request;
        if (TextUtils.isEmpty(etExtra.getText().toString().trim())) {
            request = new CashPayRequest(payBody, orderId, ServerApi.TOKEN, ServerApi.USER_ID, payWay, "0");
        } else {
            request = new CashPayRequest(payBody, orderId, ServerApi.TOKEN, ServerApi.USER_ID, payWay, etExtra.getText().toString().trim());
        }
        netManager.getData(ServerApi.Api.PAY_MONEY, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastUtils.showToast(PayActivity.this, message);
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                // Only cash mode broadcasts the refresh, posts the event and returns the amount to
                // the caller. Otherwise success just closes the dialog and this screen stays open.
                if (isCashPayMode) {
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.loginKey);
                    intent.putExtra("refreshHome", true);
                    sendBroadcast(intent);
                    EventBus.getDefault().post(new MessageEvent("ScanActivity", "1"));
                    Intent intent2 = new Intent();
                    intent2.putExtra("isSuccess", true);
                    intent2.putExtra("money", payBody);
                    setResult(Activity.RESULT_OK, intent2);
                    ActivityStack.getInstance().finishActivity(PayActivity.class);
                }
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

}
