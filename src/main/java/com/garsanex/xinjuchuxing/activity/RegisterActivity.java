/*
 * Runs the sign-up screen: the user enters a phone number, an SMS code, a password twice, and
 * accepts the terms. initLayout inflates and binds the views and wires the listeners. The text
 * watchers make the register button clickable only once every field is long enough. The code
 * button sends a code request; on success it keeps the returned hash in AppConstants.verifyCodeMd5
 * and starts a 60-second countdown. A register click checks the entered code against that hash,
 * then the password match and the terms flag, and then calls register(). On success, register()
 * hands off to autoLogin, which stores the session and opens the authentication screen.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ForgotPSDRequest;
import com.garsanex.xinjuchuxing.net.request.LoginRequest;
import com.garsanex.xinjuchuxing.net.request.SendCodeRequest;
import com.garsanex.xinjuchuxing.net.result.LoginBean;
import com.garsanex.xinjuchuxing.net.result.LoginResultBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The screen passes itself as the click listener for several views, so all clicks arrive in the
 * onClick override. As the touch listener for the four edit fields, every touch arrives in
 * onTouch.
 */
public class RegisterActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * ButterKnife.bind in initLayout assigns these fields, so nothing may touch them before that
     * call.
     */
    @BindView(R.id.et_phone2) EditText etPhone2;
    @BindView(R.id.tv_code) TextView tvCode;
    @BindView(R.id.et_code2) EditText etCode2;
    @BindView(R.id.et_psd) EditText etPsd;
    @BindView(R.id.et_psd2) EditText etPsd2;
    @BindView(R.id.btn_checkbox) CheckBox btnCheckbox;
    @BindView(R.id.tv_reminder) TextView tvReminder;
    @BindView(R.id.btn_register) Button btnRegister;
    @BindView(R.id.scoll_view) ScrollView scollView;
    @BindView(R.id.reminder_tv) TextView reminderTv;
    @BindView(R.id.reminder_iv) ImageView reminderIv;
    @BindView(R.id.ll_reminder) LinearLayout llReminder;
    @BindView(R.id.ll_aggress) LinearLayout llAggress;
    @BindView(R.id.rent_deal)
    TextView rent_deal;

    /**
     * This starts true, so the terms check in onClick passes unless the user unchecks the box. The
     * checkbox listener keeps it in step with the box state.
     */
    private boolean agreedToTerms = true;
    /**
     * This is shared between the delayed runnable that shows the loading dialog and the register
     * response callbacks. A response that arrives within one second clears it, and the runnable
     * then skips showing the dialog.
     */
    private boolean progressEnabled = true;
    /**
     * initViews creates the timer. sendVerifyCode and both register callbacks call it without a
     * null check, so it must exist before any of those run.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * The handler is only used for the postDelayed scroll calls, so handleMessage is empty.
     * Created with no arguments, it runs posted work on the looper of the thread that builds the
     * activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Logs in with the phone, hashed password and token that register() has just placed in
     * ServerApi. Only success is handled here; no onErrors override is given.
     */
    private void autoLogin() {
        //自动登录

        final LoginRequest request = new LoginRequest
                (ServerApi.USER_PHONE, ServerApi.USER_PASSWORD, ServerApi.TOKEN);
                netManager.getData(ServerApi.Api.LOGIN, request, new JsonCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(LoginBean bean, okhttp3.Call call, okhttp3.Response response) {
                        //登录赋值
                        ServerApi.USER_ID = bean.getUserId();
                        ServerApi.TOKEN = bean.getToken();
                        ServerApi.HUANXIN_PASSWORD = bean.getPassword();
                        ServerApi.ISRREPAY = bean.getIsRrepay();

                        // Writes the repay flag, a login flag, and the user id, token, phone,
                        // hashed password and second password under their AppConstants keys.
                        SharedPreferencesUtils.put(RegisterActivity.this, "isRrepay",ServerApi.ISRREPAY);
                        SharedPreferencesUtils.put(RegisterActivity.this, "isLogins",true);
                        SharedPreferencesUtils.put(RegisterActivity.this, AppConstants.userIdKey, ServerApi.USER_ID);
                        SharedPreferencesUtils.put(RegisterActivity.this, AppConstants.tokenKey, ServerApi.TOKEN);
                        SharedPreferencesUtils.put(RegisterActivity.this, AppConstants.phoneKey, ServerApi.USER_PHONE);
                        SharedPreferencesUtils.put(RegisterActivity.this, AppConstants.passwordKey, ServerApi.USER_PASSWORD);
                        SharedPreferencesUtils.put(RegisterActivity.this, AppConstants.hxPasswordKey, ServerApi.HUANXIN_PASSWORD);

                        // The "turnTag" extra tells AuthenticationNewActivity that it was opened
                        // from this screen.
                        Bundle bundle = new Bundle();
                        bundle.putString("turnTag", "RegisterActivity");
                        app.onLogin();

                        Intent intent = new Intent();
                        intent.setAction(AppConstants.loginKey);
                        intent.putExtra("refreshHome", true);
                        // Other screens are told about the login in two ways: a broadcast with the
                        // loginKey action and refreshHome set to true, and an EventBus
                        // MessageEvent.
                        sendBroadcast(intent);
                        EventBus.getDefault().post(new MessageEvent("LoginActivity_login_in", "1"));
                        ToastUtils.show(RegisterActivity.this, "注册成功,已登录");
                        SharedPreferencesUtils.put(RegisterActivity.this, "isLogins",true);
                        // After the authentication screen opens, both the login and register
                        // activities are finished through ActivityStack, so back does not return
                        // to the sign-up form.
                        openActivity(AuthenticationNewActivity.class, bundle);
                        ActivityStack.getInstance().finishActivity(LoginActivity.class);
                        ActivityStack.getInstance().finishActivity(RegisterActivity.class);
                    }
                });
    }

    /**
     * 使ScrollView自动滚动到底部
     */
    private void scrollToBottom() {
        // The scroll runs 300 ms after the touch rather than at once. It scrolls to a y offset
        // equal to the ScrollView's own height.
        handler.postDelayed(new Runnable() {
            public void run() {
                int offset = scollView.getHeight();
                scollView.scrollTo(0, offset);
            }
        }, 300);
    }

    /**
     * 使ScrollView自动滚动到顶部
     */
    private void scrollToTop() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scollView.scrollTo(0, 0);
            }
        }, 300);
    }

    @Override
    protected void initViews() {
        // The timer runs 60000 ms in 1000 ms ticks. onTick therefore updates the code button about
        // once a second, and onFinish runs after 60 seconds.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending onTick or onFinish from changing tvCode after the activity
        // is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void bindListeners() {
        tvCode.setOnClickListener(this);
        btnCheckbox.setOnClickListener(this);
        tvReminder.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // The button starts unclickable with the grey background. Only the text watchers below
        // turn it on.
        btnRegister.setClickable(false);
        btnRegister.setBackgroundResource(R.color.btn_background);
        rent_deal.setOnClickListener(this);

        etPhone2.setOnTouchListener(this);
        etCode2.setOnTouchListener(this);
        etPsd.setOnTouchListener(this);
        etPsd2.setOnTouchListener(this);

        // This keeps agreedToTerms equal to the checkbox state. onClick reads the flag before
        // calling register().
        btnCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreedToTerms = true;
                } else {
                    agreedToTerms = false;
                }
            }
        });

        etPhone2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The thresholds are at least 11 characters for the phone, 4 for the code and 6
                // for each password. For example, an 11-digit phone, a 4-digit code and two
                // 6-character passwords enable the button; a 10-digit phone disables it.
                if (s.length() > 10 && etCode2.getText().length() > 3&& etPsd.getText().length() > 5&& etPsd2.getText().length() > 5) {
                    btnRegister.setClickable(true);
                    btnRegister.setBackgroundResource(R.color.master_color);
                } else {
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.color.btn_background);
                }
            }
        });
        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher has the same rule as the phone watcher, with the code length taken
                // from the edited text.
                if (s.length() > 3 && etPhone2.getText().length() > 10&& etPsd.getText().length() > 5&& etPsd2.getText().length() > 5) {
                    btnRegister.setClickable(true);
                    btnRegister.setBackgroundResource(R.color.master_color);
                } else {
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.color.btn_background);
                }
            }
        });
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three cases: at most 5 characters hides the match row and disables the button.
                // More than 5 while the second field has at most 5 leaves both the row and the
                // button as they were. Otherwise the two fields are compared.
                if (s.length() > 5) {
                    if (etPsd2.getText().length() > 5) {

                        // The comparison trims both sides, so "abc123 " and "abc123" count as a
                        // match.
                        if (s.toString().trim().equals(etPsd2.getText().toString().trim())) {
                            reminderTv.setText(getResources().getString(R.string.correct));
                            reminderTv.setTextColor(getResources().getColor(R.color.green));
                            reminderIv.setImageResource(R.mipmap.ic_lock_r);
                            llReminder.setVisibility(View.VISIBLE);

                            // A matching pair still enables the button only if the phone and code
                            // lengths also pass.
                            if (etPhone2.getText().length() > 10&& etCode2.getText().length() > 3&& etPsd2.getText().length() > 5) {
                                btnRegister.setClickable(true);
                                btnRegister.setBackgroundResource(R.color.master_color);
                            } else {
                                btnRegister.setClickable(false);
                                btnRegister.setBackgroundResource(R.color.btn_background);
                            }
                        } else {
                            reminderTv.setText(getResources().getString(R.string.input_again));
                            reminderTv.setTextColor(getResources().getColor(R.color.red));
                            reminderIv.setImageResource(R.mipmap.ic_lock_w);
                            llReminder.setVisibility(View.VISIBLE);
                            //按钮不能点击
                            btnRegister.setClickable(false);
                            btnRegister.setBackgroundResource(R.color.btn_background);
                        }
                    }
                } else {

                    // Clearing or shortening the first password hides the match row as well as
                    // disabling the button.
                    llReminder.setVisibility(View.GONE);
                    //按钮不能点击
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.color.btn_background);
                }
            }
        });

        etPsd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,  int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the first-password watcher, except that it compares whenever its
                // own text is longer than 5. A first password that is shorter therefore shows the
                // red mismatch message.
                if (s.length() > 5) {
                    if (s.toString().trim().equals(etPsd.getText().toString().trim())) {
                        reminderTv.setText(getResources().getString(R.string.correct));
                        reminderTv.setTextColor(getResources().getColor(R.color.green));
                        reminderIv.setImageResource(R.mipmap.ic_lock_r);
                        llReminder.setVisibility(View.VISIBLE);

                        // With a match, the button depends only on the phone length, code length
                        // and first-password length.
                        if (etPhone2.getText().length() > 10&& etCode2.getText().length() > 3&& etPsd.getText().length() > 5) {
                            btnRegister.setClickable(true);
                            btnRegister.setBackgroundResource(R.color.master_color);
                        } else {
                            btnRegister.setClickable(false);
                            btnRegister.setBackgroundResource(R.color.btn_background);
                        }
                    } else {
                        reminderTv.setText(getResources().getString(R.string.input_again));
                        reminderTv.setTextColor(getResources().getColor(R.color.red));
                        reminderIv.setImageResource(R.mipmap.ic_lock_w);
                        llReminder.setVisibility(View.VISIBLE);
                        btnRegister.setClickable(false);
                        btnRegister.setBackgroundResource(R.color.btn_background);
                    }
                } else {

                    llReminder.setVisibility(View.GONE);
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.color.btn_background);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

        // The base class sees the click first; the cases below then handle this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                // An empty phone shows the prompt toast. A phone rejected by
                // CommonUtils2.isPhoneNumber shows the format error. Otherwise a "getMessageCode"
                // event is logged and a type "1" code request is sent.
                String phone= etPhone2.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(RegisterActivity.this, getString(R.string.str_tishi));
                } else {
                    if(CommonUtils2.isPhoneNumber(phone)) {
                        CommonUtils.UmengMap(this, "getMessageCode", "tag", "registe");
                        sendVerifyCode(etPhone2.getText().toString().trim(), "1");

                    }else {
                        ToastUtils.show(this, getString(R.string.error_phonenumber));
                        return;
                    }
                }
                break;
            case R.id.btn_register:
                // The hash is stored statically on AppConstants. An empty value means no code
                // request has succeeded yet, so the user is asked to get a code.
                if (!TextUtils.isEmpty(AppConstants.verifyCodeMd5)) {
                    // md5Hex gives lowercase hex, and equals needs an exact match with the stored
                    // string. A wrong code clears only the code field.
                    if (DigestUtils.md5Hex(etCode2.getText().toString().trim()).equals(AppConstants.verifyCodeMd5)) {
                        // A password mismatch clears both password fields. Their watchers then
                        // hide the match row and disable the button again.
                        if (etPsd2.getText().toString().trim().equals(etPsd.getText().toString().trim())) {
                            if (agreedToTerms) {
                                register();
                            } else {
                                ToastUtils.show(RegisterActivity.this, getString(R.string.str_place_select));
                            }
                        } else {
                            ToastUtils.show(RegisterActivity.this, getResources().getString(R.string.input_again));
                            etPsd.setText("");
                            etPsd2.setText("");
                        }
                    } else {
                        ToastUtils.show(this, getString(R.string.str_inputagain));
                        etCode2.setText("");
                    }
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.get_code));
                }
                break;
            case R.id.tv_reminder:
                // The user agreement opens in a web view titled with the second argument; the rent
                // agreement below works the same way.
                openWebView("http://api.carshare.example//userprotocol.html", "用户协议");//用户协议
                break;
            case R.id.rent_deal:
                openWebView("http://api.carshare.example//rentprotocol.html", "租车协议");//租车协议
                break;
        }
    }

    /**
     * The type argument is sent with the phone in SendCodeRequest; this screen always passes "1".
     */
    public void sendVerifyCode(String phone, String type) {

        SendCodeRequest request = new SendCodeRequest(phone, type);
        netManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String respCode, String errorMsg) {
                // A failed code request only shows the server's message. The timer does not start,
                // so the code button stays clickable.
                ToastUtils.show(RegisterActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(Object code, okhttp3.Call call, okhttp3.Response response) {

                try {
                    // The timer starts before the cast. If the response is not a String, the cast
                    // throws and is caught here: the countdown still runs, and the previous hash
                    // stays in place.
                    countDownTimer.start();
                    AppConstants.verifyCodeMd5 = (String) code;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取验证码倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This restores the code button with the "verify again" text. register()'s error path
            // also calls it directly after cancel.
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            // Integer division drops the milliseconds. For example, 45999 ms left gives the
            // str_send text followed by "45s".
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

    /**
     * 注册事件
     */
    private void register() {
        Map params = new HashMap();
        params.put("phone", etPhone2.getText().toString().trim());
        // The flag is reset for each attempt, so a flag cleared by an earlier fast response cannot
        // suppress this attempt's dialog.
        progressEnabled = true;
        final long startTime = System.currentTimeMillis();
        // The dialog appears only if no response has arrived within 1000 ms. For example, a reply
        // at 400 ms clears the flag and the runnable skips showing it; a reply at 1500 ms finds
        // the dialog shown and hides it.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (progressEnabled) {
                            LoadingDialog.getInstance().show(RegisterActivity.this);
                        }
                    }
                }, 1000);

        // The request carries the phone as typed, the MD5 hex of the trimmed password, and the
        // code as typed.
        ForgotPSDRequest request = new ForgotPSDRequest
                (etPhone2.getText().toString(), DigestUtils.md5Hex(etPsd.getText().toString().trim()), etCode2.getText().toString());
                netManager.getData(ServerApi.Api.REGISTER, request, new JsonCallback<LoginResultBean>(LoginResultBean.class) {
                    @Override
                    public void onSuccess(LoginResultBean bean, okhttp3.Call call, okhttp3.Response response) {
                        final long stopTime = System.currentTimeMillis();
                        if (stopTime - startTime < 1000) {
                            progressEnabled = false;
                        } else {
                            LoadingDialog.getInstance().hideDialog(RegisterActivity.this);
                        }
                        //自动登录
                        ServerApi.USER_PHONE=etPhone2.getText().toString().trim();
                        ServerApi.USER_PASSWORD = DigestUtils.md5Hex(etPsd.getText().toString().trim());
                        ServerApi.USER_ID = bean.getUserId();
                        ServerApi.TOKEN = bean.getToken();
                        ServerApi.HUANXIN_PASSWORD = bean.getPassword();
                        // The countdown stops here, and then autoLogin runs.
                        countDownTimer.cancel();
                        autoLogin();

                    }

                    @Override
                    public void onErrors(String errCode, String errMsg) {
                        final long stopTime = System.currentTimeMillis();
                        if (stopTime - startTime < 1000) {
                            progressEnabled = false;
                        } else {
                            LoadingDialog.getInstance().hideDialog(RegisterActivity.this);
                        }
                        // After an error the code and both password fields are cleared; their
                        // watchers disable the button.
                        ToastUtils.show(RegisterActivity.this, errMsg);
                        etCode2.setText("");
                        etPsd.setText("");
                        etPsd2.setText("");
                        // CountDownTimer.cancel does not call onFinish. onFinish is called
                        // directly so the code button is clickable again at once.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the phone, code or first-password field scrolls to the top; touching the
        // second-password field scrolls to the bottom.
        switch (v.getId()) {
            case R.id.et_phone2:
                scrollToTop();
                break;
            case R.id.et_code2:
                scrollToTop();
                break;
            case R.id.et_psd:
                scrollToTop();
                break;
            case R.id.et_psd2:
                scrollToBottom();
                break;
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it and takes
        // focus as usual.
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register);
        // Binding must come before initToolbar and bindListeners, because both work with the bound
        // views.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.register));
        setToolbarColor(getResources().getColor(R.color.white));
        // This expects the starting intent to carry extras. The terms row is shown only when the
        // "tag" extra equals "RegisterActivity".
        if ("RegisterActivity".equals(getIntent().getExtras().getString("tag"))) {
            llAggress.setVisibility(View.VISIBLE);

        }
        btnRegister.setText(R.string.register);
        // Listeners are attached last, after the views are bound and the button text is set.
        bindListeners();


    }
}
