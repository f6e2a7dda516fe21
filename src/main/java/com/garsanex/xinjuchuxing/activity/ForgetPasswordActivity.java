/*
 * Drives a password-reset form where the user enters a phone number, requests an SMS code, types a
 * new password twice and submits. onClick checks the phone and calls sendVerifyCode, whose success
 * starts a 60-second countdown on the code label and stores the server reply in the static
 * AppConstants.placeholderTextC. The submit branch compares the typed code's MD5 with that value
 * and the two passwords with each other before submitPasswordReset runs. A successful reset writes
 * the credentials into static ServerApi fields and shared preferences, and autoLogin then reuses
 * them to log in and open MainActivity. Text watchers on the four inputs keep the submit button's
 * clickability and colour in step with field lengths and password matching.
 */
package com.garsanex.xinjuchuxing.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ForgotPSDRequest;
import com.garsanex.xinjuchuxing.net.request.LoginRequest;
import com.garsanex.xinjuchuxing.net.request.SendCodeRequest;
import com.garsanex.xinjuchuxing.net.result.LoginBean;
import com.garsanex.xinjuchuxing.net.result.LoginResultBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Serves as touch listener for the four input fields; clicks reach the onClick override below.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnTouchListener{

    @BindView(R.id.et_phone2)//手机号
    EditText etPhone2;
    @BindView(R.id.tv_code)//点击获取验证码
    TextView tvCode;
    @BindView(R.id.et_code2)//短信验证码
    EditText etCode2;
    @BindView(R.id.et_psd)//设置新密码
    EditText etPsd;
    @BindView(R.id.et_psd2)//设置确认密码
    EditText etPsd2;
    @BindView(R.id.btn_register)//确定修改
    Button btnRegister;
    @BindView(R.id.scoll_view)
    ScrollView scollView;
    @BindView(R.id.reminder_tv)//文字提示
    TextView reminderTv;
    @BindView(R.id.reminder_iv)//提示图标
    ImageView reminderIv;
    @BindView(R.id.ll_reminder)//提示条
    LinearLayout llReminder;
    @BindView(R.id.ll_aggress)//注册同意协议
    LinearLayout llAggress;

    /**
     * Built in initViews with 60000 ms total and 1000 ms ticks; started only after a successful
     * code request and cancelled on a submit reply and in onDestroy.
     */
    private CodeCountDownTimer codeTimer;

    @Override
    protected void initViews() {
        //倒计时
        codeTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks would otherwise keep updating tvCode after the screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees every click first; only the two ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_code://点击获取验证码
                // Trimmed so surrounding spaces neither count as input nor fail the phone-number
                // check.
                String phone = etPhone2.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(ForgetPasswordActivity.this, this.getString(R.string.str_tishi));
                    } else {
                        if (CommonUtils2.isPhoneNumber(phone)) {
                            CommonUtils.UmengMap(ForgetPasswordActivity.this, "getMessageCode", "tag", "forgetPwd");
                            // Re-reads and trims the same field, so the number sent equals phone;
                            // the string "2" is passed unchanged as the request type.
                            sendVerifyCode(etPhone2.getText().toString().trim(), "2");
                        } else {
                            ToastUtils.show(ForgetPasswordActivity.this, this.getString(R.string.error_phonenumber));
                        }

                    }

                break;
            case R.id.btn_register:
                // While placeholderTextC is null or empty, submit only shows the get-code prompt;
                // on this screen, sendVerifyCode is where it gets filled.
                if (!TextUtils.isEmpty(AppConstants.placeholderTextC)) {
                    // The typed code is compared through its lowercase MD5 hex digest, so a
                    // mismatch with the stored value clears only the code field.
                    if (DigestUtils.md5Hex(etCode2.getText().toString().trim()).equals(AppConstants.placeholderTextC)) {
                        // Both passwords are compared after trimming; on mismatch both are
                        // cleared, which through their watchers also hides the reminder bar and
                        // disables the button.
                        if (etPsd2.getText().toString().trim().equals(etPsd.getText().toString().trim())) {
                            submitPasswordReset();
                        } else {
                            ToastUtils.show(this, ForgetPasswordActivity.this.getString(R.string.input_again));
                            etPsd.setText("");
                            etPsd2.setText("");
                        }
                    } else {
                        ToastUtils.show(this, ForgetPasswordActivity.this.getString(R.string.str_inputagain));
                        etCode2.setText("");
                    }

                } else {
                    ToastUtils.show(this, ForgetPasswordActivity.this.getString(R.string.get_code));
                }

                break;
        }
    }

    @Override
    protected void initLayout() {
        // ButterKnife.bind has to follow setContentView so the ids exist, and has to come before
        // any bound field is used below.
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);

        initToolbar(this.getString(R.string.forget_password));
        setToolbarColor(getResources().getColor(R.color.white));
        //设置同意协议不可见
        if ("ForgetPasswordActivity".equals(this.getIntent().getExtras().getString("tag"))){
            // The launching intent must carry extras, since getExtras() is dereferenced directly;
            // INVISIBLE hides the agreement row but keeps its space in the layout.
            llAggress.setVisibility(View.INVISIBLE);
        }


        //设置输入提示
        etPsd.setHint(R.string.Str_input_again);
        etPsd2.setHint(R.string.str_input_again2);
        btnRegister.setText(R.string.str_confirm_change);
        // Listeners are attached only now, after the views are bound.
        setupTextWatchers();

    }

    /**
     * 设置监听事件
     */
    private void setupTextWatchers() {
        // Both controls report to onClick, which dispatches on view id.
        tvCode.setOnClickListener(this);

        btnRegister.setOnClickListener(this);
        // The button starts disabled and grey; the watchers enable it only when the phone has at
        // least 11 characters, the code at least 1 and each password at least 6.
        btnRegister.setClickable(false);
        btnRegister.setBackgroundResource(R.color.btn_background);


        etPhone2.setOnTouchListener(this);
        etCode2.setOnTouchListener(this);
        etPsd.setOnTouchListener(this);
        etPsd2.setOnTouchListener(this);


        etPhone2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: an 11-digit phone, code "1234" and two 6-character passwords enable the
                // button, and deleting one phone digit (length 10) disables it; the two passwords
                // are not compared here, only later in onClick.
                if (s.length()>10&&etCode2.getText().length()>0&&etPsd.getText().length()>5&&etPsd2.getText().length()>5){
                    btnRegister.setClickable(true);
                    btnRegister.setBackgroundResource(R.color.master_color);
                }else {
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
                // Same length rule as the phone watcher, seen from the code field: any non-empty
                // code counts.
                if (s.length()>0&&etPhone2.getText().length()>10&&etPsd.getText().length()>5&&etPsd2.getText().length()>5){
                    btnRegister.setClickable(true);
                    btnRegister.setBackgroundResource(R.color.master_color);
                }else {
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
                // Under 6 characters the reminder is hidden and the button disabled. With both
                // passwords at 6 or more, the bar turns green on a match and red on a mismatch; if
                // the confirmation is still short, nothing changes here and the button keeps its
                // previous state.
                if (s.length() > 5) {
                    if (etPsd2.getText().length() > 5 ) {
                        if (s.toString().trim().equals(etPsd2.getText().toString().trim())) {
                            reminderTv.setText(R.string.correct);
                            reminderTv.setTextColor(getResources().getColor(R.color.green));
                            reminderIv.setImageResource(R.mipmap.ic_lock_r);
                            llReminder.setVisibility(View.VISIBLE);
                            if(etPhone2.getText().length()>10&&etCode2.getText().length()>0&&etPsd2.getText().length()>5){
                                btnRegister.setClickable(true);
                                btnRegister.setBackgroundResource(R.color.master_color);
                            }else {
                                btnRegister.setClickable(false);
                                btnRegister.setBackgroundResource(R.color.btn_background);
                            }

                        } else {

                            // A mismatch forces the button off even when every length rule holds.
                            reminderTv.setText(R.string.input_again);
                            reminderTv.setTextColor(getResources().getColor(R.color.red));
                            reminderIv.setImageResource(R.mipmap.ic_lock_w);
                            llReminder.setVisibility(View.VISIBLE);
                            btnRegister.setClickable(false);
                            btnRegister.setBackgroundResource(R.color.btn_background);

                        }

                    }
                } else {
                    llReminder.setVisibility(View.GONE);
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the first-password watcher, this one does not wait for the other field to
                // reach 6: etPsd "abc" with etPsd2 "abcdef" shows red because the strings differ.
                if (s.length() > 5) {
                    if (s.toString().trim().equals(etPsd.getText().toString().trim())) {
                        reminderTv.setText(R.string.correct);
                        reminderTv.setTextColor(getResources().getColor(R.color.green));
                        reminderIv.setImageResource(R.mipmap.ic_lock_r);
                        llReminder.setVisibility(View.VISIBLE);
                        if(etPhone2.getText().length()>10&&etCode2.getText().length()>0&&etPsd.getText().length()>5){
                            btnRegister.setClickable(true);
                            btnRegister.setBackgroundResource(R.color.master_color);
                        }else {
                            btnRegister.setClickable(false);
                            btnRegister.setBackgroundResource(R.color.btn_background);
                        }
                    } else {
                        reminderTv.setText(R.string.input_again);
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
    public boolean onTouch(View v, MotionEvent event) {
        // Touching any of the first three fields scrolls to the top, and only the confirmation
        // field scrolls to the bottom.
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
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself (focus, cursor, keyboard).
        return false;
    }


    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phone, final String type) {

        // No validation happens here; the caller checks the phone first.
        SendCodeRequest request = new SendCodeRequest(phone, type);
        netManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(ForgetPasswordActivity.this, message);
            }

            @Override
            public void onSuccess(Object t, okhttp3.Call call, okhttp3.Response response) {
                try {
                    // The countdown starts only on success, so a failed request leaves tvCode
                    // clickable for another try.
                    codeTimer.start();
                    // The reply is cast to String and kept in a static field for the submit check;
                    // if the cast throws, the exception is printed, the timer is already running
                    // and the old value stays.
                    AppConstants.placeholderTextC = (String) t;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Created on the thread that builds the activity, which is the main thread, so its posted
     * scroll runnables touch views safely; handleMessage does nothing.
     */
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {

        }
    };
    // 请求在1秒内返回时置为false，加载dialog就不再显示
    private boolean keepLoading = true;

    /**
     * 重置成功后自动登录并进入首页
     */
    private void autoLogin() {
        // Reads the credentials submitPasswordReset has just stored in ServerApi, so it must run
        // after those assignments.
        LoginRequest request = new LoginRequest(ServerApi.USER_PHONE, ServerApi.USER_PASSWORD, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.LOGIN, request, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean result, okhttp3.Call call, okhttp3.Response response) {
                result.getUserId();
                ToastUtils.show(ForgetPasswordActivity.this, "");
                // The flag from the login reply is kept both in ServerApi.ISRREPAY and in
                // preferences under the key isRrepay.
                ServerApi.ISRREPAY = result.getIsRrepay();
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "isRrepay", ServerApi.ISRREPAY);
                Bundle bundle = new Bundle();
                // app.onLogin runs before MainActivity opens with an empty bundle, and
                // ActivityStack is then asked to finish LoginActivity and this screen.
                app.onLogin();
                openActivity(MainActivity.class, bundle);
                ActivityStack.getInstance().finishActivity(LoginActivity.class);
                ActivityStack.getInstance().finishActivity(ForgetPasswordActivity.class);



            }

        });
    }

    /**
     * 提交重置密码
     */
    private void submitPasswordReset() {
        // Timing example: a reply after 400 ms finds under 1000 elapsed and clears keepLoading, so
        // the runnable posted for 1000 ms shows nothing; a reply after 1500 ms finds the dialog
        // already shown at 1000 ms and hides it.
        final long startTime = System.currentTimeMillis();
        // Reset on each submit, since an earlier fast reply may have left it false.
        keepLoading = true;
        //1秒后仍在加载才显示dialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keepLoading) {
                    LoadingDialog.getInstance().show(ForgetPasswordActivity.this);
                }
            }
        }, 1000);

        // Phone and code are sent as typed, without trimming, while the password is trimmed and
        // sent as its MD5 hex digest, the same form later stored in ServerApi.USER_PASSWORD.
        ForgotPSDRequest request = new ForgotPSDRequest(etPhone2.getText().toString(),DigestUtils.md5Hex(etPsd.getText().toString().trim()), etCode2.getText().toString());
        netManager.getData(ServerApi.Api.FORGET_PASSWORD, request, new JsonCallback<LoginResultBean>(LoginResultBean.class) {

            @Override
            public void onSuccess(LoginResultBean result, Call call, Response response) {
                //不足1秒则不再显示dialog，否则关闭dialog
                if (System.currentTimeMillis() - startTime < 1000) {
                    keepLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(ForgetPasswordActivity.this);
                }


                // Values are read from the inputs again at reply time, so what gets stored is
                // whatever the fields hold then.
                ServerApi.USER_PHONE = etPhone2.getText().toString().trim();
                ServerApi.USER_PASSWORD = DigestUtils.md5Hex(etPsd.getText().toString().trim());
                ServerApi.USER_ID = result.getUserId();
                ServerApi.TOKEN = result.getToken();
                // Stored in preferences under user_id, token, phone and password; autoLogin itself
                // uses the in-memory ServerApi copies.
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "user_id", ServerApi.USER_ID);
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "token", ServerApi.TOKEN);
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "phone", ServerApi.USER_PHONE);
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "password", ServerApi.USER_PASSWORD);
                // cancel does not call onFinish, so tvCode keeps its last tick text and stays
                // unclickable as the screen moves on.
                codeTimer.cancel();
                autoLogin();


            }

            @Override
            public void onErrors(String code, String message) {
                //不足1秒则不再显示dialog，否则关闭dialog
                if (System.currentTimeMillis() - startTime < 1000) {
                    keepLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(ForgetPasswordActivity.this);
                }

                ToastUtils.show(ForgetPasswordActivity.this, message);

                // Clearing these three fires their watchers, which hide the reminder and disable
                // the button; the phone number is kept.
                etCode2.setText("");
                etPsd.setText("");
                etPsd2.setText("");

                // cancel alone would leave tvCode disabled mid-count, so onFinish is called
                // directly to restore the resend label and clickability; the stored code value is
                // left as it was.
                codeTimer.cancel();
                codeTimer.onFinish();

            }
        });
    }
    /**
     * 计时器
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * Declared as an inner class so its callbacks can reach tvCode and the activity's
         * resources.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick disables tvCode and shows str_send followed by the whole seconds left, by
         * integer division: 45300 ms left shows 45.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            tvCode.setText(ForgetPasswordActivity.this.getString(R.string.str_send) +
                    millisUntilFinished / 1000 + "");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }

        @Override
        public void onFinish() {
            // Runs after the full 60 s, or when called directly after a failed reset.
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }
    }


    /**
     * 滚动条到底部
     */
    private void scrollToBottom() {
        // The scroll runs 300 ms after the touch, posted to the activity's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getHeight is the ScrollView's own height, and ScrollView clamps scrollTo to its
                // content, so this reaches the bottom only when the content exceeds the view by no
                // more than that height.
                scollView.scrollTo(0, scollView.getHeight());
            }
        }, 300);
    }

    /**
     * 滚动条到顶部
     */
    private void scrollToTop() {
        // Same 300 ms delay as scrollToBottom; y = 0 is the top of the content.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scollView.scrollTo(0, 0);
            }
        }, 300);
    }

}
