/*
 * Logs in with a phone number and password. One shared text watcher enables the login button only
 * while both trimmed fields are long enough. A click validates the input, hashes the password with
 * MD5 and sends the LOGIN request. On success the chat password and repay flag are always saved.
 * If the phone differs from the one stored on this device, the credentials are handed to
 * VerificationPhoneActivity and the login is not stored here. Otherwise the session goes into
 * ServerApi's static fields and preferences, the app is notified by a broadcast and an event, and
 * the screen finishes.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.LoginRequest;
import com.garsanex.xinjuchuxing.net.result.LoginBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 手机号 + 密码登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * The three views are looked up in initLayout before the watcher is attached, because
     * updateLoginButton reads all of them.
     */
    private EditText etPhone;
    private EditText etPassword;
    private Button btnLogin;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
        initToolbar(getString(R.string.screens_login_title));
        setToolbarColor(getResources().getColor(R.color.white));

        etPhone = findViewById(R.id.et_login_phone);
        etPassword = findViewById(R.id.et_login_password);
        btnLogin = findViewById(R.id.btn_login);
        TextView tvRegister = findViewById(R.id.tv_login_register);
        TextView tvForget = findViewById(R.id.tv_login_forget);

        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);

        // One watcher serves both fields, so editing either one re-evaluates the button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        };
        etPhone.addTextChangedListener(watcher);
        etPassword.addTextChangedListener(watcher);
        // Runs once up front so the button starts non-clickable and grey before anything is typed.
        updateLoginButton();
    }

    @Override
    protected void initViews() {

    }

    /**
     * 手机号11位且密码至少6位才可登录
     */
    private void updateLoginButton() {
        // Trimmed lengths are compared, so spaces do not count: "13800000000" (11 chars) with
        // "abc123" (6) enables the button, while a 10-digit phone keeps it disabled.
        if (etPhone.getText().toString().trim().length() > 10 && etPassword.getText().toString().trim().length() > 5) {
            btnLogin.setClickable(true);
            btnLogin.setBackgroundResource(R.color.master_color);
        } else {
            btnLogin.setClickable(false);
            btnLogin.setBackgroundResource(R.color.btn_background);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The checks run in order: empty phone, then empty password, then phone format. Each
            // one stops with its own toast before any request is sent.
            case R.id.btn_login:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, getString(R.string.str_tishi));
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    ToastUtils.show(this, getString(R.string.screens_login_password_hint));
                    return;
                }
                if (!CommonUtils2.isPhoneNumber(phone)) {
                    ToastUtils.show(this, getString(R.string.screens_login_error_phone));
                    return;
                }
                // Only the hex MD5 digest of the trimmed password leaves this method, and that
                // digest is what later gets stored as the password.
                login(phone, DigestUtils.md5Hex(etPassword.getText().toString().trim()));
                break;
            case R.id.tv_login_register:
                Bundle registerBundle = new Bundle();
                // The "tag" extra tells the opened screen which flow it was started for.
                registerBundle.putString("tag", "RegisterActivity");
                openActivity(RegisterActivity.class, registerBundle);
                break;
            case R.id.tv_login_forget:
                Bundle forgetBundle = new Bundle();
                forgetBundle.putString("tag", "ForgetPasswordActivity");
                openActivity(ForgetPasswordActivity.class, forgetBundle);
                break;
        }
    }

    /**
     * @param password 密码的md5
     */
    private void login(final String phone, final String password) {
        // The dialog is hidden in both onSuccess and onErrors.
        LoadingDialog.getInstance().show(this);
        // The request carries whatever token ServerApi holds at this moment.
        LoginRequest request = new LoginRequest(phone, password, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.LOGIN, request, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean bean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(LoginActivity.this);
                // These two values are saved before the device check, so they are kept on both the
                // verification path and the direct path.
                ServerApi.HUANXIN_PASSWORD = bean.getPassword();
                ServerApi.ISRREPAY = bean.getIsRrepay();
                SharedPreferencesUtils.put(LoginActivity.this, "isRrepay", ServerApi.ISRREPAY);
                SharedPreferencesUtils.put(LoginActivity.this, AppConstants.hxPasswordKey, ServerApi.HUANXIN_PASSWORD);

                // 本机上次登录的不是这个手机号(新设备): 先短信验证手机号, 由验证页保存登录
                if (!phone.equals(preferences.getString(AppConstants.phoneKey, ""))) {
                    // The stored phone defaults to "", so the first login on a device, or a login
                    // with another number, always goes to verification.
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("password", password);
                    bundle.putString("user_id", bean.getUserId());
                    bundle.putString("token", bean.getToken());
                    openActivity(VerificationPhoneActivity.class, bundle);
                    // Returning here skips the session fields, the preferences, the broadcast and
                    // the finish, so this screen stays on the stack under the verification page.
                    return;
                }
                //登录赋值
                ServerApi.USER_PHONE = phone;
                // ServerApi.USER_PASSWORD and the stored password key both hold the MD5 digest,
                // not the typed text.
                ServerApi.USER_PASSWORD = password;
                ServerApi.USER_ID = bean.getUserId();
                ServerApi.TOKEN = bean.getToken();

                // The same values are persisted so that they are available outside ServerApi's
                // static fields.
                SharedPreferencesUtils.put(LoginActivity.this, "isLogins", true);
                SharedPreferencesUtils.put(LoginActivity.this, AppConstants.userIdKey, ServerApi.USER_ID);
                SharedPreferencesUtils.put(LoginActivity.this, AppConstants.tokenKey, ServerApi.TOKEN);
                SharedPreferencesUtils.put(LoginActivity.this, AppConstants.phoneKey, ServerApi.USER_PHONE);
                SharedPreferencesUtils.put(LoginActivity.this, AppConstants.passwordKey, ServerApi.USER_PASSWORD);
                app.onLogin();

                Intent intent = new Intent();
                // The action is AppConstants.loginKey with refreshHome set to true.
                // OrderSubmitActivity sends the same broadcast after a pay-on-arrival order.
                intent.setAction(AppConstants.loginKey);
                intent.putExtra("refreshHome", true);
                sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("LoginActivity_login_in", "1"));
                ToastUtils.show(LoginActivity.this, getString(R.string.screens_login_success));

                // 回到进入登录前的页面 (从地图找车进来的同样回到地图)
                if (preferences.getBoolean("isMapFindCar", false)) {
                    // Only the flag is cleared. The screen is then finished the same way whether
                    // or not the flag was set.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isMapFindCar", false);
                    editor.apply();
                }
                // The screen is finished through ActivityStack rather than by calling finish
                // directly.
                ActivityStack.getInstance().finishActivity(LoginActivity.this);
            }

            @Override
            public void onErrors(String code, String message) {
                // An error only hides the dialog and shows the server message, and the inputs and
                // button state stay as they were.
                LoadingDialog.getInstance().hideDialog(LoginActivity.this);
                ToastUtils.show(LoginActivity.this, message);
            }
        });
    }
}
