/*
 * Second step of logging in: it receives phone, password, user id and token as extras, asks for a
 * verification code to be sent to that phone, and waits for the user to enter it. On confirm it
 * compares the MD5 hex of the entered code with a constant; on a match it stores the credentials
 * in the static ServerApi fields and in SharedPreferences, notifies the application and broadcasts
 * the login, and then either closes itself together with LoginActivity or opens MainActivity. A
 * mismatch clears the input and shows a toast.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.common.utils.PrefsUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SendCodeUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import org.apache.commons.codec.digest.DigestUtils;

public class VerificationPhoneActivity extends BaseActivity {


    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Copied from the intent extras in initViews and written out only after a matching code.
     */
    private String phone, password, userId, token;

    /**
     * The confirm button starts unclickable and greyed, and the watcher keeps that state in step
     * with the input length.
     */
    private void setupTextWatcher() {
        btnConfirm.setOnClickListener(this);
        btnConfirm.setClickable(false);
        btnConfirm.setBackgroundResource(R.color.btn_background);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // For example "123" keeps the button disabled while "1234" enables it and switches
                // to the main colour.
                if (s.length() > 3) {//验证码至少4位才可确认
                    btnConfirm.setClickable(true);
                    btnConfirm.setBackgroundResource(R.color.master_color);

                } else {
                    btnConfirm.setClickable(false);
                    btnConfirm.setBackgroundResource(R.color.btn_background);
                }

            }
        });
    }

    @Override
    protected void initViews() {

        // getExtras must be non-null; each missing key falls back to "".
        phone=getIntent().getExtras().getString("phone","");
        password=getIntent().getExtras().getString("password","");
        userId=getIntent().getExtras().getString("user_id","");
        token=getIntent().getExtras().getString("token","");

        // A code is requested for the phone from the extras every time initViews runs.
        SendCodeUtils.sendCode(this,netManager,phone,"2");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Trimmed so that surrounding spaces do not affect the comparison.
                String code = etCode.getText().toString().trim();
                if(DigestUtils.md5Hex(code).equals(AppConstants.placeholderTextC)){

                        ServerApi.USER_PHONE =phone;
                        ServerApi.USER_PASSWORD =password;
                        ServerApi.USER_ID =userId;
                        ServerApi.TOKEN =token;
                        // The same values go to the static fields used by network requests and to
                        // preferences for later launches.
                        SharedPreferencesUtils.put(VerificationPhoneActivity.this, "user_id", ServerApi.USER_ID);
                        SharedPreferencesUtils.put(VerificationPhoneActivity.this, "token", ServerApi.TOKEN);
                        SharedPreferencesUtils.put(VerificationPhoneActivity.this, "phone", phone);
                        SharedPreferencesUtils.put(VerificationPhoneActivity.this, "password", password);
                        app.onLogin();
                        Intent intent = new Intent();
                        intent.setAction(AppConstants.loginKey);
                        intent.putExtra("refreshHome", true);
                        sendBroadcast(intent);
                        // The flag is reset before the two activities close, so the next login
                        // takes the MainActivity path unless something sets it again.
                        if (preferences.getBoolean("isMapFindCar", false)) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isMapFindCar", false);
                            PrefsUtils.apply(editor);
                            ActivityStack.getInstance().finishActivity(VerificationPhoneActivity.this);
                            ActivityStack.getInstance().finishActivity(LoginActivity.class);
                        } else {
                            // This activity is not closed on this path.
                            openActivity(MainActivity.class);
                        }


                }else{
                    ToastUtils.show(VerificationPhoneActivity.this,getString(R.string.str_inputagain));
                    // Clearing the field also disables the button again through the text watcher.
                    etCode.setText("");
                }
                break;

        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_verification_phone);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.str_verification));
        setToolbarColor(getResources().getColor(R.color.white));

        // Must come after ButterKnife.bind because the watcher setup uses the bound views.
        setupTextWatcher();
    }
}
