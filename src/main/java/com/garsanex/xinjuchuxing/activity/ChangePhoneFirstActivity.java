/*
 * Handles the first step of changing the phone number. It shows the current number, asks the
 * server to send a verification code to it, and checks the code the user enters. A
 * CodeCountDownTimer disables the send text for sixty seconds after a successful send and counts
 * down on it. Next becomes clickable only when exactly four characters are entered. A confirmed
 * code opens ChangePhoneSecondActivity and closes this screen, while a rejected code ends the
 * countdown at once so a new code can be requested.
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
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ChangePhoneSendCodeRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ChangePhoneFirstActivity extends BaseActivity {


    @BindView(R.id.act_change_phone_first_text_phone_num)
    TextView mTextPhoneNum;
    @BindView(R.id.act_change_phone_first_text_btn_send_code)
    TextView mTextBtnSendCode;
    @BindView(R.id.edit_btn_code)
    EditText mEditBtnCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    /**
     * Created once in initViews and reused; start is called only after the server accepts a send
     * request.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    protected void initViews() {
        // Uses the phone number already held in ServerApi rather than user input.
        mTextPhoneNum.setText(ServerApi.USER_PHONE);
        mTextBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });

        // Sixty seconds with one tick per second; each tick shows the remaining whole seconds.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);

        mEditBtnCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly four characters enable Next with the blue background. Any other length,
                // including five, turns it grey and unclickable.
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
                confirmCode();
            }
        });
        // Set after the click listener, because setOnClickListener makes the view clickable again.
        mBtnNext.setClickable(false);
    }


    /**
     * 请求网络发送验证码
     */
    private void sendVerifyCode() {
        // The number sent is read from the label, which holds ServerApi.USER_PHONE.
        ChangePhoneSendCodeRequest request = new ChangePhoneSendCodeRequest(ServerApi.USER_ID, ServerApi.TOKEN, mTextPhoneNum.getText().toString());
        netManager.getData(ServerApi.Api.CHANGE_PHONE_SEND_CODE_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                ToastUtils.show(ChangePhoneFirstActivity.this, "发送验证码成功");
                countDownTimer.start();
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(ChangePhoneFirstActivity.this, message);
            }
        });
    }

    private void confirmCode() {
        // The same request type carries the trimmed code as a fourth argument for the confirm
        // endpoint.
        ChangePhoneSendCodeRequest request = new ChangePhoneSendCodeRequest(ServerApi.USER_ID, ServerApi.TOKEN, mTextPhoneNum.getText().toString(), mEditBtnCode.getText().toString().trim());
        netManager.getData(ServerApi.Api.CHANGE_PHONE_CONFIRM_CODE_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                openActivity(ChangePhoneSecondActivity.class);
                finish();
                // Cancelling stops the timer from updating this screen's views after finish.
                countDownTimer.cancel();
            }

            @Override
            public void onErrors(String code, String message) {
                countDownTimer.cancel();
                // Calling onFinish directly restores the send text and makes it clickable again,
                // since cancel alone does not run onFinish.
                countDownTimer.onFinish();
                ToastUtils.show(ChangePhoneFirstActivity.this, message);
            }
        });
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.act_change_phone_first);
        ButterKnife.bind(this);
        initToolbar("更换手机号");
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initViews has created the timer. Cancelling stops
        // further ticks on the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //验证码倒计时
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextBtnSendCode.setClickable(false);
            // For example, 42000 ms remaining shows the send string followed by '42s'; integer
            // division drops the fraction.
            mTextBtnSendCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            mTextBtnSendCode.setTextColor(getResources().getColor(R.color.text_grey));
        }

        @Override
        public void onFinish() {
            mTextBtnSendCode.setText(R.string.verify_again);
            mTextBtnSendCode.setClickable(true);
            mTextBtnSendCode.setTextColor(getResources().getColor(R.color.master_color));
        }
    }
}
