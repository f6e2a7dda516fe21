/*
 * Shows an order's payment breakdown, lets the user choose account balance, WeChat Pay or Alipay,
 * and submits the payment. initViews reads orderNo, castType and use_type from the intent. An
 * empty use_type sends every request to the plain-order endpoints, and a non-empty one sends them
 * to the long-rent endpoints. The pay-info callback fills totalMoney, userBalance and discountNum,
 * and refreshPayState uses them to preselect a method. The confirm button routes by payType to a
 * balance or third-party request, and coupon picks arrive through EventBus while the activity is
 * registered between onCreate and onDestroy.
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
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.BalancePayRequest2;
import com.garsanex.xinjuchuxing.net.request.MoneyDetailRequest;
import com.garsanex.xinjuchuxing.net.request.PayRequest;
import com.garsanex.xinjuchuxing.net.result.CouponListBean;
import com.garsanex.xinjuchuxing.net.result.LongBalancePaySuccBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.PayMoneyDetailBean;
import com.garsanex.xinjuchuxing.net.result.WXAndAliPayBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.NewPayUtils;
import com.garsanex.xinjuchuxing.view.ExpandableLayout;
import com.garsanex.xinjuchuxing.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLongRentRechargePayActivity extends BaseActivity {

  @BindView(R.id.act_new_recharge_pay_text_order_num) TextView mTextOrderNum;
  @BindView(R.id.act_new_recharge_pay_layout_btn_coupon) RelativeLayout mLayoutBtnCoupon;
  @BindView(R.id.act_new_recharge_pay_text_can_use_coupon) TextView mTextCouponHint;
  @BindView(R.id.act_new_recharge_pay_text_payment) TextView mTextPayment;
  @BindView(R.id.act_new_recharge_pay_layout_btn_balance_pay)
  RelativeLayout mLayoutBtnBalancePay;
  @BindView(R.id.act_new_recharge_pay_layout_btn_ali_pay) RelativeLayout mLayoutBtnAliPay;
  @BindView(R.id.act_new_recharge_pay_layout_btn_wx_pay) RelativeLayout mLayoutBtnWXPay;
  @BindView(R.id.act_new_recharge_pay_list_view) ScrollListView mlistViewMoneyDetail;
  @BindView(R.id.act_new_recharge_pay_text_total_money) TextView mToalaMoney;
  @BindView(R.id.expand_total_pay) ExpandableLayout expandTotalPay;
  @BindView(R.id.pay_balance_icon_check) ImageView mPayBalanceIconCheck;
  @BindView(R.id.pay_alipay_icon_check) ImageView mPayAlipayIconCheck;
  @BindView(R.id.pay_weichat_icon_check) ImageView mPayWeichatIconCheck;
  @BindView(R.id.act_new_balance_btn_confirm_pay) Button mBtnConfirmPay;
  @BindView(R.id.act_new_recharge_pay_) LinearLayout mLayout;
  @BindView(R.id.act_new_banlance_mybalance) TextView mBalance;
  @BindView(R.id.text_balance) TextView textPayByBalance;
  @BindView(R.id.coupon_desc) TextView mCouponDesc;
  /**
   * Selected method as a string code: "0" balance, "1" WeChat, "2" Alipay. It matches the
   * selectPayMethod positions and is sent as the payType of third-party requests.
   */
  private String payType = "0";
  private String orderNo;
  private PayMoneyDetailAdapter moneyDetailAdapter;
  private List<PayMoneyDetailBean.ItemListBean> moneyDetailItems = new ArrayList<>();
  /**
   * Amount due from the last pay-info response. Every pay request sends it as text after passing
   * it through CommonUtils.DoubleUtils.
   */
  private double totalMoney = 0;
  /**
   * Coupon event id as a string, where "0" means no coupon. It is passed to the coupon picker and
   * to every pay request.
   */
  private String eventId = "0";
  private String remark = "";
  private String castType;
  /**
   * Number of usable coupons reported by the server. It stays 0 until pay info loads, and while it
   * is 0 the coupon row ignores clicks.
   */
  private int discountNum;
  /**
   * Empty for a plain order, otherwise the use_type extra. It picks the endpoint in
   * loadPayInfoByType, payByBalance and payThirdParty.
   */
  private String useType = "";
  private double userBalance;
  /**
   * Price handed to the coupon picker. It is set equal to totalMoney each time pay info loads.
   */
  private double couponPrice;
  private boolean dataLoaded;

  /**
   * Runs on the main thread for each posted MessageEvent, and only the "coupon" tag is acted on.
   * Switching on a null tag would throw a NullPointerException.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void getCouponEvent(MessageEvent event) {
    String tag = event.getTag();
    switch (tag) {
      case "coupon":
        CouponListBean.DataBean coupon = (CouponListBean.DataBean) event.getT();
        if (coupon != null) {
          // For a plain order, picking the coupon that is already selected deselects it. For
          // example, with eventId "12" and a coupon whose eventId is 12, both become 0 and the
          // coupon gets the generic coupon label. Long-rent orders skip this step.
          if (useType.equals("")
              && eventId.equals(String.valueOf(coupon.getEventId()))) {
            eventId = "0";
            coupon.setEventId(Integer.parseInt("0"));
            coupon.setEventDesc(getString(R.string.text_coupon));
          }
          applyCoupon(coupon);
        }
        break;
    }
  }

  @Override protected void initViews() {
    // The extras must be read before the request starts, because both load paths and the
    // order-number label use orderNo.
    orderNo = getIntent().getStringExtra("orderNo");
    castType = getIntent().getStringExtra("castType");
    try {
      useType = getIntent().getStringExtra("use_type");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // 未传入 use_type 时按普通订单处理
    if (useType == null) {
      useType = "";
    }

    // Starts the asynchronous pay-info request. The money views and method selection keep their
    // layout values until the callback runs.
    loadPayInfoByType();

    //初始化订单编号
    mTextOrderNum.setText(orderNo);
  }

  /**
   * Each click registered in bindClickListeners arrives here after the base class has handled it,
   * and is then mapped to an action by view id.
   */
  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.act_new_recharge_pay_layout_btn_coupon:
        // The coupon picker opens only after a pay-info response has reported at least one usable
        // coupon.
        if (discountNum != 0) {
          Bundle bundle = new Bundle();
          // The price goes out as text, so 128.5 becomes "128.5". The current eventId and use_type
          // are passed along with it.
          bundle.putString("price", couponPrice + "");
          bundle.putString("turnTag", "RechargePayActivity");
          bundle.putString("eventId", eventId);
          bundle.putString("use_type", useType);
          openActivityForResult(DiscountCouponActivity.class, bundle);
        }
        break;
      case R.id.act_new_recharge_pay_layout_btn_balance_pay:
        selectPayMethod(0);
        break;
      case R.id.act_new_recharge_pay_layout_btn_ali_pay:
        // Alipay is position 2 and WeChat is position 1, matching the codes stored in payType.
        selectPayMethod(2);
        break;
      case R.id.act_new_recharge_pay_layout_btn_wx_pay:
        selectPayMethod(1);
        break;
      case R.id.act_new_balance_btn_confirm_pay:
        // Uses the method last set by selectPayMethod, whether the user chose it or
        // refreshPayState preselected it.
        confirmPay(payType);
        break;
      default:
        break;
    }
  }

  private void applyCoupon(CouponListBean.DataBean coupon) {

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // Registering here and unregistering in onDestroy define the window in which coupon events
    // reach getCouponEvent.
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override protected void initLayout() {
    // The content view must be set before binding, because the views are looked up in this layout.
    setContentView(R.layout.act_new_recharge_pay);
    ButterKnife.bind(this);
    initToolbar(getString(R.string.order_pay_title));
    setToolbarColor(getResources().getColor(R.color.white));
    // Listeners are attached after binding; before that the view fields are still null.
    bindClickListeners();
  }

  private void bindClickListeners() {
    mLayoutBtnBalancePay.setOnClickListener(this);
    mLayoutBtnAliPay.setOnClickListener(this);
    mLayoutBtnWXPay.setOnClickListener(this);
    mLayoutBtnCoupon.setOnClickListener(this);
    mBtnConfirmPay.setOnClickListener(this);
  }

  /**
   * Sends a balance payment to the plain or the long-rent endpoint, depending on whether useType
   * is empty.
   */
  public void payByBalance() {
    if (useType.equals("")) {
      requestBalancePay();
    } else {
      requestLongBalancePay();
    }
  }

  /**
   * Turns the string code into an int and dispatches on it. Any code other than "0", "1" or "2"
   * leaves -1, so nothing happens.
   */
  private void confirmPay(String payType) {
    int payTypeInt = -1;
    switch (payType) {
      case "0":
        payTypeInt = 0;
        break;
      case "1":
        payTypeInt = 1;
        break;
      case "2":
        payTypeInt = 2;
        break;
    }
    switch (payTypeInt) {
      case 0:
        payByBalance();
        break;
      case 1:
      case 2:
        // Both third-party codes go through one path; payThirdParty reads the payType field rather
        // than this parameter.
        payThirdParty();
        break;
    }
  }

  /**
   * Shows the selected icon on exactly one method and stores its code. Any other position changes
   * neither the icons nor payType.
   */
  private void selectPayMethod(int position) {
    switch (position) {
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
        payType = "2";
        break;
    }
  }

  /**
   * 账户余额支付
   */
  private void requestBalancePay() {
    // The loading dialog stays up until one of the callbacks below hides or dismisses it.
    LoadingDialog.getInstance().show(NewLongRentRechargePayActivity.this);
    // The plain-order request carries the fixed type "3", orderNo, an empty string, the amount,
    // eventId and "0", with no use_type.
    BalancePayRequest2 request = new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN,
        "3", orderNo, "", CommonUtils.DoubleUtils(totalMoney) + "", eventId, String.valueOf(0));
    netManager.getData(ServerApi.Api.BALANCE_PAY, request, new JsonCallback<Object>(Object.class) {

      @Override public void onErrors(String erroCode, String errorMsg) {
        super.onErrors(erroCode, errorMsg);
        LoadingDialog.getInstance().hideDialog(NewLongRentRechargePayActivity.this);
        ToastUtils.show(NewLongRentRechargePayActivity.this, errorMsg);
      }

      @Override
      public void onSuccess(Object result, Call call, Response response) {
        // 进入支付成功页面
        LoadingDialog.getInstance().dismiss();
        Intent intent = new Intent(NewLongRentRechargePayActivity.this, PaySucessForBalanceActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", CommonUtils.DoubleUtils(totalMoney));
        intent.putExtra("castType", "3");
        startActivity(intent);
        ActivityStack.getInstance().finishActivity(NewLongRentRechargePayActivity.class);
        ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
        ActivityStack.getInstance().finishActivity(NewLongRentRechargePayActivity.class);
      }
    });
  }

  /**
   * 账户余额支付
   */
  private void requestLongBalancePay() {
    // The long-rent variant adds useType as the last argument and shows no loading dialog before
    // the call.
    BalancePayRequest2 request = new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN,
        "3", orderNo, "", CommonUtils.DoubleUtils(totalMoney) + "", eventId, String.valueOf(0), useType);
    netManager.getData(ServerApi.Api.LONG_BALANCE_PAY, request,
        new JsonCallback<LongBalancePaySuccBean>(LongBalancePaySuccBean.class) {
          @Override public void onSuccess(LongBalancePaySuccBean mData, Call call, Response response) {
            // Navigates only when the callback's error code is "0". For status 11 or 10 the
            // success screen gets no order number; for any other status it gets orderNo under
            // AppConstants.orderNoKey. Both branches close LongOrderDetailActivity and this
            // screen.
            if (getErroCode().equals("0")) {
              if (mData.getStatus() == 11 || mData.getStatus() == 10) {
                Intent intent =
                    new Intent(NewLongRentRechargePayActivity.this, PaySucessForBalanceActivity.class);
                intent.putExtra("money", CommonUtils.DoubleUtils(totalMoney));
                intent.putExtra("castType", "1");
                startActivity(intent);
                ActivityStack.getInstance().finishActivity(LongOrderDetailActivity.class);
                finish();
              } else {
                ActivityStack.getInstance().finishActivity(LongOrderDetailActivity.class);
                // 进入支付成功页面
                Intent intent =
                    new Intent(NewLongRentRechargePayActivity.this, PaySucessForBalanceActivity.class);
                intent.putExtra(AppConstants.orderNoKey, orderNo);
                intent.putExtra("money", CommonUtils.DoubleUtils(totalMoney));
                intent.putExtra("castType", "1");
                startActivity(intent);
                finish();
              }
            }
          }

          @Override public void onErrors(String erroCode, String errorMsg) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.show(NewLongRentRechargePayActivity.this, errorMsg);
          }

          @Override public void onFailed9001(String msg) {
            // The 9001 failure is handled like any other error: the dialog is dismissed and the
            // message is shown as a toast.
            onErrors(CODE_9001, msg);
          }
        });
  }

  /**
   * 获取支付信息接口
   */
  private void loadPayInfo() {
    // Requests plain-order pay info. The callback writes the shared state that refreshPayState,
    // the coupon row and the pay requests read.
    LoadingDialog.getInstance().show(this);
    MoneyDetailRequest request = new MoneyDetailRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
    netManager.getData(ServerApi.Api.GET_PAY_INFO_URL, request,
        new JsonCallback<PayMoneyDetailBean>(PayMoneyDetailBean.class) {

          @Override
          public void onSuccess(PayMoneyDetailBean payMoneyDetailBean, Call call, Response response) {
            if (payMoneyDetailBean != null) {
              // Items are appended to the list the adapter wraps. The adapter is created once and
              // reused on later loads.
              moneyDetailItems.addAll(payMoneyDetailBean.getItemList());
              if (moneyDetailAdapter == null) {
                moneyDetailAdapter = new PayMoneyDetailAdapter(NewLongRentRechargePayActivity.this, moneyDetailItems);
              }
              mlistViewMoneyDetail.setAdapter(moneyDetailAdapter);
              moneyDetailAdapter.notifyDataSetChanged();
              totalMoney = payMoneyDetailBean.getTotalMoney();
              userBalance = payMoneyDetailBean.getUserMoney();
              mBalance.setText("( " + CommonUtils2.formatMoney(userBalance) + " )");
              // The picker price starts equal to the total, so a 200.0 total sends "200.0" to
              // DiscountCouponActivity.
              couponPrice = totalMoney;
              mToalaMoney.setText(CommonUtils2.formatMoneyText(String.valueOf(totalMoney)));
              discountNum = payMoneyDetailBean.getDiscountNum();
              // With zero coupons the hint is gray with the no-coupon text; otherwise it is red
              // with the count, so 3 shows "3张优惠劵可用".
              if (discountNum == 0) {
                mTextCouponHint.setTextColor(getResources().getColor(R.color.text_gray));
                mTextCouponHint.setText(getResources().getString(R.string.no_coupon_foruse));
              } else {
                mTextCouponHint.setTextColor(getResources().getColor(R.color.red));
                mTextCouponHint.setText(discountNum + "张优惠劵可用");
              }
            }
            // This runs even when the body is null, using the current totalMoney and userBalance.
            // On a first load both are 0, so 0 > 0 is false and balance is selected.
            refreshPayState();
            LoadingDialog.getInstance().hideDialog(NewLongRentRechargePayActivity.this);
            dataLoaded = true;
          }

          @Override public void onErrors(String erroCode, String errorMsg) {
            LoadingDialog.getInstance().hideDialog(NewLongRentRechargePayActivity.this);
            ToastUtils.show(NewLongRentRechargePayActivity.this, errorMsg);
          }
        });
  }

  /**
   * 获取支付信息接口
   */
  private void loadLongPayInfo() {
    LoadingDialog.getInstance().show(this);
    // Handled the same way as loadPayInfo, except that the request carries useType and goes to the
    // long-rent pay-info endpoint.
    MoneyDetailRequest request =
        new MoneyDetailRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, useType);
    netManager.getData(ServerApi.Api.GET_LONG_PAY_INFO_URL, request,
        new JsonCallback<PayMoneyDetailBean>(PayMoneyDetailBean.class) {

          @Override
          public void onSuccess(PayMoneyDetailBean payMoneyDetailBean, Call call, Response response) {
            if (payMoneyDetailBean != null) {
              moneyDetailItems.addAll(payMoneyDetailBean.getItemList());
              if (moneyDetailAdapter == null) {
                moneyDetailAdapter = new PayMoneyDetailAdapter(NewLongRentRechargePayActivity.this, moneyDetailItems);
              }
              mlistViewMoneyDetail.setAdapter(moneyDetailAdapter);
              moneyDetailAdapter.notifyDataSetChanged();

              totalMoney = payMoneyDetailBean.getTotalMoney();

              userBalance = payMoneyDetailBean.getUserMoney();
              mBalance.setText("( " + CommonUtils2.formatMoney(userBalance) + " )");
              couponPrice = totalMoney;
              mToalaMoney.setText(CommonUtils2.formatMoneyText(String.valueOf(totalMoney)));
              discountNum = payMoneyDetailBean.getDiscountNum();
              if (discountNum == 0) {
                mTextCouponHint.setTextColor(getResources().getColor(R.color.text_gray));
                mTextCouponHint.setText(getResources().getString(R.string.no_coupon_foruse));
              } else {
                mTextCouponHint.setTextColor(getResources().getColor(R.color.red));
                mTextCouponHint.setText(discountNum + "张优惠劵可用");
              }
            }
            refreshPayState();
            LoadingDialog.getInstance().hideDialog(NewLongRentRechargePayActivity.this);
            dataLoaded = true;
          }

          @Override public void onErrors(String erroCode, String errorMsg) {
            LoadingDialog.getInstance().hideDialog(NewLongRentRechargePayActivity.this);
            ToastUtils.show(NewLongRentRechargePayActivity.this, errorMsg);
          }
        });
  }

  private void loadPayInfoByType() {
    // useType is never null here, because initViews replaces a null extra with an empty string.
    if (useType.equals("")) {
      loadPayInfo();
    } else {
      loadLongPayInfo();
    }
  }

  private void payThirdParty() {
    if (useType.equals("")) {
      payThirdPartyOrder(payType);
    } else {
      payThirdPartyLongOrder(payType);
    }
  }

  /**
   * Sends the order-pay request with the selected payType, the amount, orderNo and eventId. The
   * SDK to launch is chosen from the payType echoed in the response.
   */
  private void payThirdPartyLongOrder(String payType) {
    LoadingDialog.getInstance().show(this);
    PayRequest payRequest = new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN, "3", payType,
        CommonUtils.DoubleUtils(totalMoney) + "", orderNo, "", eventId, "0");
    netManager.getData(ServerApi.Api.ORDER_PAY, payRequest,
        new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
          @Override
          public void onSuccess(WXAndAliPayBean wxAndAliPayBean, Call call, Response response) {
            LoadingDialog.getInstance().dismiss();
            // resultMap holds the payment parameters. For "1" they are copied into WxPayInfo; for
            // "2" its result string goes to Alipay, with alipayHandler receiving the outcome. Any
            // other echoed type only closes the dialog.
            WXAndAliPayBean.ResultMapBean resultMap = wxAndAliPayBean.getResultMap();
            //微信支付
            if ("1".equals(wxAndAliPayBean.getPayType())) {
              WxPayInfo wxPayInfo = new WxPayInfo();
              wxPayInfo.setPayType(wxAndAliPayBean.getPayType());
              WxPayInfo.WxPayParams wxPayParams = new WxPayInfo.WxPayParams();
              wxPayParams.setPackageValue(resultMap.getPackageX());
              wxPayParams.setAppId(resultMap.getAppid());
              wxPayParams.setSign(resultMap.getSign());
              wxPayParams.setPartnerId(resultMap.getPartnerid());
              wxPayParams.setPrepayId(resultMap.getPrepayid());
              wxPayParams.setNonceStr(resultMap.getNoncestr());
              wxPayParams.setTimestamp(resultMap.getTimestamp());
              wxPayInfo.setPayParams(wxPayParams);
              NewPayUtils.wxPay(NewLongRentRechargePayActivity.this, wxPayInfo);
            }
            //调起支付宝客户端支付
            else if ("2".equals(wxAndAliPayBean.getPayType())) {
              NewPayUtils.aliPay(NewLongRentRechargePayActivity.this, resultMap.getResult(), alipayHandler);
            }
          }

          @Override public void onErrors(String code, String msg) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.show(NewLongRentRechargePayActivity.this, msg);
          }
        });
  }

  private void payThirdPartyOrder(String payType) {
    // 普通订单与长租订单发起同一个第三方支付请求
    payThirdPartyLongOrder(payType);
  }

  /**
   * Balance is unavailable when the total exceeds it. A total of 150 with a balance of 100 makes
   * the row unclickable, grays both labels and preselects Alipay. A total of 100 with a balance of
   * 100 keeps balance, because equality passes.
   */
  private void refreshPayState() {
    mTextPayment.setText(CommonUtils2.formatMoney(totalMoney));
    if (totalMoney > userBalance) {
      mLayoutBtnBalancePay.setClickable(false);
      mBalance.setTextColor(getResources().getColor(R.color.gray));
      textPayByBalance.setTextColor(getResources().getColor(R.color.gray));
      selectPayMethod(2);
    } else {
      mLayoutBtnBalancePay.setClickable(true);
      mBalance.setTextColor(getResources().getColor(R.color.red));
      textPayByBalance.setTextColor(getResources().getColor(R.color.text_black));
      selectPayMethod(0);
    }
  }

  //支付宝回调结果
  private Handler alipayHandler;

  /**
   * The handler is created with the no-argument Handler constructor, so it uses the looper of the
   * thread that builds the activity, and Alipay results are handled there.
   */
  public NewLongRentRechargePayActivity() {
    alipayHandler = new Handler() {
      @Override public void handleMessage(Message msg) {
        switch (msg.what) {
          // Only messages whose what is 1 are handled. The map in obj is wrapped in PayResult and
          // its status is compared with "9000"; on a match the payment-related screens are closed
          // through ActivityStack, and otherwise only a toast is shown.
          case 1:
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
              ToastUtils.show(NewLongRentRechargePayActivity.this, "");
              ActivityStack.getInstance().finishActivity(NewLongRentRechargePayActivity.class);
              ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
              ActivityStack.getInstance().finishActivity(RechargePayActivity.class);
            } else {
              ToastUtils.show(NewLongRentRechargePayActivity.this, "");
            }
            break;
        }
      }
    };
  }
}
