/*
 * Second step of changing the account's phone number: the user types a new number, requests a code
 * for it, then submits a 4-character code. A successful send starts a 60-second countdown that
 * locks the send view and remembers the number. Submitting sends that remembered number with the
 * code. On success it stores the number globally and in preferences, posts a refresh event through
 * EventBus and closes the activity.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ChangePhoneSendCodeRequest;
import com.garsanex.xinjuchuxing.net.result.LoginBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneSecondActivity extends BaseActivity {
    /**
     * Created in initViews, started only after a send succeeds, and cancelled after a change
     * attempt completes or when the activity is destroyed.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Trimmed number captured when a send succeeds; it stays empty until then, and later edits to
     * the field do not change it.
     */
    private String newPhone = "";

    @BindView(R.id.act_change_phone_first_text_phone_num)
    EditText mEditNewPhone;
    @BindView(R.id.act_change_phone_first_text_btn_send_code)
    TextView mTextBtnSendCode;
    @BindView(R.id.edit_btn_code)
    EditText mEditBtnCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_change_phone_second);
        ButterKnife.bind(this);
        initToolbar("验证新手机号");
    }

    @Override
    protected void initViews() {
        // Each click issues a new send request. The view stays clickable until a send succeeds and
        // the countdown's ticks disable it.
        mTextBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });

        // 初始化倒计时
        countDownTimer = new CodeCountDownTimer(1 * 60 * 1000, 1000);

        mEditBtnCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 4 characters enable Next; for example, 3 or 5 characters make it
                // unclickable and grey.
                if (s.length() == 4) {
                    mBtnNext.setClickable(true);
                    mBtnNext.setBackgroundResource(R.drawable.btn_radiu_bg_blue);
                } else {
                    mBtnNext.setClickable(false);
                    mBtnNext.setBackgroundResource(R.drawable.btn_radiu_bg_grey);
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一步
                updatePhone();
            }
        });
        mBtnNext.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * While ticking, the send view is unclickable and grey and shows the remaining seconds. When
     * the countdown finishes, it offers a re-send.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTextBtnSendCode.setText(R.string.verify_again);
            mTextBtnSendCode.setClickable(true);
            mTextBtnSendCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextBtnSendCode.setClickable(false);
            // Integer division truncates, so 42 300 ms left gives the str_send text followed by
            // "42s".
            mTextBtnSendCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            mTextBtnSendCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

    /**
     * 向新手机号发送验证码
     */
    private void sendVerifyCode() {
        // The request carries the field's untrimmed text, while newPhone stores the trimmed text.
        ChangePhoneSendCodeRequest request = new ChangePhoneSendCodeRequest(ServerApi.USER_ID, ServerApi.TOKEN, mEditNewPhone.getText().toString());
        netManager.getData(ServerApi.Api.CHANGE_PHONE_SEND_CODE_URL, request, new com.garsanex.dependencieslib.net.callback.JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean data, Call call, Response response) {
                // The countdown starts only on success, so a failed send leaves the view
                // clickable.
                countDownTimer.start();
                ToastUtils.show(ChangePhoneSecondActivity.this, "发送验证码成功");

                newPhone = mEditNewPhone.getText().toString().trim();
            }

            @Override
            public void onErrors(String errorCode, String msg) {
                ToastUtils.show(ChangePhoneSecondActivity.this, msg);
            }
        });

    }

    private void updatePhone() {
        // Sends newPhone, the number that received the code, rather than the field's current text.
        ChangePhoneSendCodeRequest request = new ChangePhoneSendCodeRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                newPhone, mEditBtnCode.getText().toString().trim());
        netManager.getData(ServerApi.Api.CHANGE_PHONE_UPDATE_NEW_PHONE_URL, request, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean data, Call call, Response response) {
                countDownTimer.cancel();
                // Set first because the preferences write below reads this global back.
                ServerApi.USER_PHONE = newPhone;

                SharedPreferencesUtils.put(ChangePhoneSecondActivity.this, AppConstants.phoneKey, ServerApi.USER_PHONE);
                ToastUtils.show(ChangePhoneSecondActivity.this, "更换成功");
                EventBus.getDefault().post(new MessageEvent("event_bus_refresh_user_info", Integer.valueOf(1)));
                finish();
            }

            @Override
            public void onErrors(String errorCode, String msg) {
                // Stops the countdown and calls the finish callback directly, so the send view
                // shows the re-send text and becomes clickable again.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                ToastUtils.show(ChangePhoneSecondActivity.this, msg);

            }
        });
    }
}
