/*
 * Shows the user's wallet (cash balance, blocked amount and deposit) and routes taps to the
 * recharge, deposit top-up, deposit withdrawal, refund and detail screens. initLayout binds the
 * views and listeners, and initViews reads the cached recharge state from shared preferences.
 * Every onResume reloads wallet data from the server into the shared wallet and depositText
 * fields. Those two fields drive updateMarginButton and the click handlers, so withdrawal and
 * refund taps do nothing until a load has succeeded. Requests go through netManager with
 * JsonCallback subclasses, and a one-second deferred loading dialog is coordinated through
 * isFirstLoad.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.request.WithDrawRequest;
import com.garsanex.xinjuchuxing.net.result.DepositBean;
import com.garsanex.xinjuchuxing.net.result.IsFirstChargeBean;
import com.garsanex.xinjuchuxing.net.result.StatusBean;
import com.garsanex.xinjuchuxing.net.result.WalletBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.btn_recharge_money)
    Button btnRechargeMoney;
    @BindView(R.id.btn_recharge_margin)
    Button btnRechargeMargin;
    @BindView(R.id.tv_btn_margin_get)
    TextView mTvBtnMarginGet;
    @BindView(R.id.tv_crash_money)
    TextView tvCrashMoney;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_margin)
    TextView tvMargin;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_get_deposit)
    LinearLayout mLlGetDeposit;
    @BindView(R.id.btn_money_back)
    Button btn_money_back;
    @BindView(R.id.img_withdraw)
    ImageView mWithdrawImage;
    @BindView(R.id.iv_conduction_for_charge)
    ImageView iv_conduction_for_charge;
    @BindView(R.id.ll_withdraw)
    LinearLayout mWithdrawLayout;
    @BindView(R.id.tv_withdraw_notice)
    TextView mWithoutText;

    @BindView(R.id.sw)
    SwipeRefreshLayout sw;//刷新控件

    /**
     * Looked up in initLayout from the same tv_hint view id that tvHint is bound to, before
     * ButterKnife binds the rest.
     */
    TextView hintText;

    /**
     * Last successful wallet response; null until the first load succeeds, which is why the refund
     * tap checks it before use.
     */
    private WalletBean wallet;
    /**
     * Formatted deposit from the last wallet load. The withdrawal tap parses it and only proceeds
     * when it is above zero, so the tap is ignored while this is still null.
     */
    private String depositText;
    /**
     * Read from the "DepositType" preference with a default of 0; only the value 2 changes the
     * layout in initRechargeViews.
     */
    private int depositType;//押金充值类型 2：新
    /**
     * Formatted from the "minimumMoney" preference with a default of "0", and used only to build
     * the hint text.
     */
    private String minimumMoney;//本地的首次充值金额
    private int yueStatus;//余额状态
    /**
     * Set from the first-charge response and forwarded as the "money" extra when whetherFirst is
     * 0.
     */
    private String firstMoney;//首次充值金额
    private int whetherFirst;// 0 是首次  其他 非首次充值
    /**
     * Read from the haveDepositKey preference with a default of -1; only 0 selects the greyed
     * background.
     */
    private int chargeFlag;//用户充值状态
    /**
     * Shared by loadWalletInfo and extractMargin. The delayed dialog shows only while this is
     * true, and it turns false once any response arrives within one second. After that, later
     * calls never show the dialog.
     */
    private boolean isFirstLoad = true;

    private void initRechargeViews() {
        chargeFlag = (int) SharedPreferencesUtils.get(this, AppConstants.haveDepositKey, -1);//获取用户充值状态
        // Only the background colour changes here; the button stays clickable for every flag
        // value, including the missing-value default of -1.
        if (chargeFlag == 0) {
            btnRechargeMoney.setBackgroundColor(getResources().getColor(R.color.red_click_false));
        } else {
            btnRechargeMoney.setBackgroundColor(getResources().getColor(R.color.red_light));
        }

        rightTextView.setTextColor(getResources().getColor(R.color.master_color));

        depositType = (int) SharedPreferencesUtils.get(this, "DepositType", 0);
        minimumMoney = CommonUtils2.formatNumber(preferences.getString("minimumMoney", "0"));
        // For type 2 both the deposit recharge button and the hint are hidden. The hint text is
        // still filled in, so with minimumMoney "50" it ends in "50元".
        if (2 == depositType) {
            btnRechargeMargin.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            tvHint.setText("注：首次充值金额不低于" + minimumMoney + "元");
        } else {
            // Every other type shows the deposit withdrawal row and the deposit recharge button,
            // and keeps the hint hidden.
            mLlGetDeposit.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
            btnRechargeMargin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否为首次充值
     * 0 是首次
     */
    private void checkFirstCharge() {
        // This dialog is shown immediately, unlike the deferred one in loadWalletInfo, and both
        // callbacks hide it before doing anything else.
        LoadingDialog.getInstance().show(this);
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.IS_FIRST_CHARGE, request, new JsonCallback<IsFirstChargeBean>(IsFirstChargeBean.class) {
            @Override
            public void onSuccess(IsFirstChargeBean bean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(WalletActivity.this);
                firstMoney = bean.getFirstMoney();
                whetherFirst = bean.getWhetherFirst();
                Bundle bundle = new Bundle();
                // On a first recharge the server's firstMoney goes to RechargeMoneyActivity as
                // "money". Otherwise an empty string is passed, so the extra is always present.
                if (whetherFirst == 0) {//首次充值
                    bundle.putString("money", firstMoney);
                } else {
                    bundle.putString("money", "");
                }
                openActivity(RechargeMoneyActivity.class, bundle);
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().hideDialog(WalletActivity.this);
                ToastUtils.show(WalletActivity.this, message);
            }
        });
    }

    /**
     * 弹出提取保证金确认弹窗
     */

    private void showExtractMarginDialog() {
        //获取自定义的布局View
        RelativeLayout v4 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        //用自定义的布局View,创建弹窗
        AlertDialog nonetworkTip = new AlertDialog.Builder(this).create();
        // AlertDialog installs its own content when it is shown, so a view set earlier would be
        // replaced; show() must come first.
        nonetworkTip.show();
        // 注意此处要放在show之后
        nonetworkTip.getWindow().setContentView(v4);
        // These lookups search the inflated v4 layout, not the activity, so the ids must exist in
        // custom_dialog.
        TextView information = v4.findViewById(R.id.tv_dialog_message); // 自定义提示信息
        Button cancel = v4.findViewById(R.id.dialog_cancel); // 自定义按钮1
        Button ok = v4.findViewById(R.id.dialog_ok); // 自定义按钮2
        ImageView icon = v4.findViewById(R.id.iv_dialog_title); // 自定义图标
        icon.setImageResource(R.mipmap.ic_cry); // 图标
        ok.setBackgroundResource(R.color.assist_color);
        //取消
        cancel.setText(R.string.extract_not);
        ok.setText(R.string.extract_yes);
        information.setText(R.string.extract_or_not);

        //确认提取
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nonetworkTip.dismiss();
                CommonUtils.UmengMap(WalletActivity.this, "deposit_confirm", "userid", ServerApi.USER_ID);
                // Withdraws the whole current deposit with flag 0. wallet is set here because this
                // dialog only opens after depositText, which is assigned together with wallet, has
                // parsed above zero.
                extractMargin("" + wallet.getDeposit(), 0);
            }
        });
        //取消提取
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nonetworkTip.dismiss();
            }
        });
    }

    //获取余额信息
    private void loadWalletInfo() {
        // The loading dialog is deferred by one second so a fast reply never flashes it. startTime
        // lets the callbacks tell whether the delayed runnable may already have shown it.
        final long startTime = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstLoad) {
                    LoadingDialog.getInstance().show(WalletActivity.this);
                }
            }
        }, 1000);

        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_WALLET_DATA, request, new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean bean, Call call, Response response) {
                // Under one second the runnable has not run yet, so clearing isFirstLoad stops it.
                // Otherwise the dialog may be up and is hidden. For example, a reply at 300 ms
                // only clears the flag, while one at 1500 ms hides the dialog.
                if (System.currentTimeMillis() - startTime < 1000) {
                    isFirstLoad = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(WalletActivity.this);
                }

                if (bean != null) {
                    wallet = bean;
                    // The cash and blocked amounts carry the money string prefix. The deposit is
                    // shown bare, and its formatted text is kept in depositText for the withdrawal
                    // tap.
                    tvCrashMoney.setText(getString(R.string.money) + CommonUtils2.formatNumber(wallet.getTotalFee()));
                    tvDiscountMoney.setText(getString(R.string.money) + CommonUtils2.formatNumber(wallet.getBlockedFee()));
                    depositText = CommonUtils2.formatNumber(wallet.getDeposit());
                    tvMargin.setText(depositText);
                    // Must run after wallet is assigned, because updateMarginButton reads its
                    // fields directly.
                    updateMarginButton();
                    yueStatus = wallet.getYueStatus();
                    switch (yueStatus) {
                        case 1:
                            break;
                        case 2:
                            break;
                    }
                }
            }

            @Override
            public void onErrors(String code, String message) {
                // Same timing rule as onSuccess, so the deferred dialog is neither left showing
                // nor shown after a failure; the server message is then toasted.
                if (System.currentTimeMillis() - startTime < 1000) {
                    isFirstLoad = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(WalletActivity.this);
                }
                ToastUtils.show(WalletActivity.this, message);
            }
        });
    }

    /**
     * 判断是否免保证金充值
     * <p/>
     * 免保用户    Toast（您是免保证金用户,无需充值保证金）
     * 非免保用户  有提示信息则提示，否则跳转进入保证金充值页
     */
    private void requestMarginRecharge() {
        //  请求服务器接口
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        // No loading dialog is shown for this request; the only feedback is a toast or the next
        // screen.
        netManager.getData(ServerApi.Api.GET_MARGIN_NUM_NEW, request, new JsonCallback<DepositBean>(DepositBean.class) {
            @Override
            public void onSuccess(DepositBean bean, Call call, Response response) {
                if (bean != null) {
                    // The bond is compared by its text, so only a value that prints exactly as
                    // "0.0" counts as deposit-free. For example, 0.0 shows the toast, while 200.0
                    // goes on to the tip check.
                    String deposit_status = bean.getBond() + "";
                    if (deposit_status.equals("0.0")) {
                        ToastUtils.show(WalletActivity.this, "您是免保证金用户,无需充值保证金");
                    } else {//进入充值保证金页面
                        // A non-empty server tip is shown in place of navigation.
                        // RechargePayActivity opens only when there is no tip, with a "tag" extra
                        // of "WalletActivity".
                        String tip = bean.getTip();
                        if (tip != null && !TextUtils.isEmpty(tip)) {
                            ToastUtils.show(WalletActivity.this, tip);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", "WalletActivity");
                            openActivity(RechargePayActivity.class, bundle);
                        }
                    }
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(WalletActivity.this, message);
            }
        });
    }

    private void checkDepositStatus() {
        // When USER_ID is empty, both the id and the token are sent as empty strings.
        String userId = TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.USER_ID;
        String token = TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN;
        UserRequest request = new UserRequest(userId, token);
        netManager.getData(ServerApi.Api.GET_SUPPORT, request, new JsonCallback<StatusBean>(StatusBean.class) {
            @Override
            public void onErrors(String code, String message) {
                // Failures are only logged, so a tap on the recharge button gives no visible
                // response when this request fails.
                LogUtils.log("initStatus---" + message);
            }

            @Override
            public void onSuccess(StatusBean bean, Call call, Response response) {
                if (bean != null) {
                    int isSupDeposit = bean.getHaveDeposit();
                    // haveDeposit 0 toasts that a deposit is needed, and 1 continues to
                    // checkFirstCharge and then RechargeMoneyActivity; any other value does
                    // nothing.
                    switch (isSupDeposit) {
                        case 0://需要缴纳保证金
                            ToastUtils.show(WalletActivity.this, getResources().getString(R.string.need_pay_deposit));
                            break;
                        case 1://不需要充值保证金
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", ServerApi.USER_ID);
                            checkFirstCharge();
                            break;
                    }
                }
            }
        });
    }

    /**
     * All of these except mLlGetDeposit route to this activity's onClick, which dispatches by view
     * id. mLlGetDeposit gets its own listener, which opens the deposit withdrawal with a reason.
     */
    private void bindClickListeners() {
        iv_conduction_for_charge.setOnClickListener(this);
        btnRechargeMoney.setOnClickListener(this);
        btnRechargeMargin.setOnClickListener(this);
        mTvBtnMarginGet.setOnClickListener(this);
        btn_money_back.setOnClickListener(this);
        mWithdrawLayout.setOnClickListener(this);
        mLlGetDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WithDrawActivity.class);
            }
        });
    }

    @Override
    protected void initViews() {
        initRechargeViews();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs for every tap before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                openActivity(RechargeDetailsActivity.class);
                break;
            case R.id.btn_recharge_money:
                // The money recharge path is a chain of requests: deposit support, then the
                // first-charge check, then the recharge screen.
                checkDepositStatus();
                break;
            case R.id.btn_recharge_margin:
                CommonUtils.UmengMap(this, "btn_sidebar_wallet_rechargeMargin", "userid", ServerApi.USER_ID);
                requestMarginRecharge();
                break;
            case R.id.tv_btn_margin_get:
                //提现 弹框 提示框
                if (null != depositText && Double.parseDouble(depositText) > 0) {
                    showExtractMarginDialog();
                }
                break;
            case R.id.ll_withdraw:
                // Taps are ignored until a wallet load has succeeded.
                if (wallet != null) {
                    String leftMoney = wallet.getTotalFee();
                    // A refund status of "0" opens the refund application with the cash total as
                    // "value". Any other status, including null, opens the refund list.
                    if ("0".equals(wallet.getRefundStatus())) {//退款申请入口
                        Intent intent = new Intent(WalletActivity.this, TuiKuanActivity.class);
                        intent.putExtra("value", leftMoney);
                        startActivity(intent);
                    } else {//退款记录列表入口
                        Intent intent = new Intent(WalletActivity.this, BackMoneyListActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_conduction_for_charge:
                // The explanation comes from the "boundMessage" preference, falling back to a
                // fixed text when the key is absent.
                String pop = SharedPreferencesUtils.get(this, "boundMessage", "保证金说明").toString();
                if (pop != null && !TextUtils.isEmpty(pop)) {
                    // The dialog cannot be cancelled by back or outside taps, so the OK button,
                    // which dismisses after a 500 ms delay, is the only way out.
                    new AlertDialog.Builder(this).setCancelable(false).setMessage(pop).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 500);
                        }
                    }).create().show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balances and the withdrawal button after
        // returning from the recharge, refund or withdrawal screens.
        loadWalletInfo();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_wallet);
        hintText = findViewById(R.id.tv_hint);
        // Must run after setContentView so the ids exist, and before bindClickListeners, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.personal_wallet));
        setToolbarColor(getResources().getColor(R.color.white));
        bindClickListeners();
        showRightText(getString(R.string.str_details));//显示充值详情
    }

    /**
     * 更新保证金按钮
     */
    private void updateMarginButton() {
        // A missing isCanPresent counts as "1" (withdrawable). The value is trimmed before
        // comparing, so " 0 " also disables the button.
        String isCanPresent = wallet.getIsCanPresent() != null ? wallet.getIsCanPresent() : "1";//0不可提现 1可提现
        // "0" greys out and disables the button whatever the status or the deposit amount.
        if ("0".equals(isCanPresent.trim())) {//不可提现 （点击无操作 相当于 不可用）
            mTvBtnMarginGet.setTextColor(getResources().getColor(R.color.color_text_unimportant));
            mTvBtnMarginGet.setText(R.string.str_margin_get);
            mTvBtnMarginGet.setClickable(false);
        } else {//可提现
            mTvBtnMarginGet.setTextColor(getResources().getColor(R.color.master_color));
            mTvBtnMarginGet.setClickable(true);
            // Status 1 shows the processing label with the button disabled. Otherwise the button
            // is enabled only when the deposit parses above zero: "0.00" disables it and "100"
            // enables it.
            if (wallet.getStatus() == 1) {
                //1有处理中
                mTvBtnMarginGet.setText(R.string.str_margin_dealwith);
                mTvBtnMarginGet.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                mTvBtnMarginGet.setClickable(false);
            } else {//没有处理中
                mTvBtnMarginGet.setText(R.string.str_margin_get);
                //如果金额小于等于0 则不可以点击
                if (CommonUtils2.parseDouble(wallet.getDeposit()) <= 0) {
                    mTvBtnMarginGet.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    mTvBtnMarginGet.setClickable(false);
                } else {
                    mTvBtnMarginGet.setTextColor(getResources().getColor(R.color.master_color));
                    mTvBtnMarginGet.setClickable(true);
                }
            }
        }
    }

    //提现
    private void extractMargin(String balance, final int flag) {
        // Uses the same one-second deferred loading dialog and isFirstLoad rule as loadWalletInfo.
        final long startTime = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstLoad) {
                    LoadingDialog.getInstance().show(WalletActivity.this);
                }
            }
        }, 1000);

        // The flag is sent to the server and also selects the UI update in onSuccess.
        WithDrawRequest request = new WithDrawRequest(ServerApi.USER_ID, ServerApi.TOKEN, balance, flag);
        netManager.getData(ServerApi.Api.EXTRACT_MARGIN, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onMessage(String code, String message) {
                // Every message delivered through onMessage is toasted after the base handling.
                super.onMessage(code, message);
                ToastUtils.show(WalletActivity.this, message);
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    isFirstLoad = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(WalletActivity.this);
                }
                // Flag 0, the only value passed in this class, puts the button into the disabled
                // processing state until the next reload recalculates it in updateMarginButton.
                // Flag 1 only greys the text.
                switch (flag) {
                    case 0:
                        mTvBtnMarginGet.setText(R.string.str_margin_dealwith);
                        mTvBtnMarginGet.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                        mTvBtnMarginGet.setClickable(false);
                        break;
                    case 1:
                        mTvBtnMarginGet.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                        break;
                }
            }

            @Override
            public void onErrors(String code, String message) {
                // Errors only settle the loading dialog; no toast is shown in this callback.
                if (System.currentTimeMillis() - startTime < 1000) {
                    isFirstLoad = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(WalletActivity.this);
                }
            }
        });
    }
}
