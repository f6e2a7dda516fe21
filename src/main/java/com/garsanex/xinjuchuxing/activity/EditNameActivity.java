/*
 * Lets the user edit a nickname. The current value arrives in the launching intent's "nickName"
 * extra and is shown in an editable field with the keyboard raised. The save text on the toolbar
 * checks the trimmed input, then sends it with the stored user id and token to the user-info
 * update endpoint. On success the trimmed name goes back to the caller as a RESULT_OK "nickName"
 * extra and the screen closes. A loading dialog delayed by one second and the shared showProgress
 * flag work together, so fast responses never show the dialog and slow ones hide it.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.EditNameRequest;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText etNickname;
    /**
     * Nickname received from the caller; it stays empty until initViews reads it.
     */
    private String originalNickname = "";
    /**
     * Shared by the delayed dialog runnable and the request callbacks; it is cleared when a
     * response arrives within one second, so the dialog is then never shown.
     */
    private boolean showProgress = true;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_edit_nickname));
        setToolbarColor(getResources().getColor(R.color.white));
        showRightText(getString(R.string.str_save));
        //弹出软键盘
        final Timer timer = new Timer();
        // Raises the soft keyboard for the nickname field once, 200 ms after layout setup, from a
        // java.util.Timer task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etNickname.getContext().getSystemService(Context
                                .INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNickname, 0);
                timer.cancel();
            }
        }, 200);
    }

    @Override
    protected void initViews() {
        // getExtras is dereferenced directly, so the activity must be started with extras; a
        // missing nickName key falls back to an empty string.
        originalNickname = getIntent().getExtras().getString("nickName", "");
        etNickname.setText(originalNickname);
        // Places the cursor at the length of the trimmed text, e.g. after the third character for
        // "Tom".
        etNickname.setSelection(originalNickname.trim().length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // Input that is only whitespace counts as empty and gets the name-check toast; any
            // other input must pass hasInvalidChars before the request is sent.
            if (!TextUtils.isEmpty(etNickname.getText().toString().trim())) {
                if (hasInvalidChars(etNickname.getText().toString().trim())) {
                    ToastUtils.show(EditNameActivity.this, "昵称不能包含特殊字符");
                } else {
                    updateNickname();
                }

            } else {
                ToastUtils.show(EditNameActivity.this, getString(R.string.str_name_check));
            }
        }
    }

    private void updateNickname() {
        final long startTime = System.currentTimeMillis();
        showProgress = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showProgress)
                    LoadingDialog.getInstance().show(EditNameActivity.this);
            }
        }, 1000);
        EditNameRequest request = new EditNameRequest(ServerApi.USER_ID, ServerApi.TOKEN, etNickname.getText().toString().trim());
        netManager.getData(ServerApi.Api.UPDATE_USER_INFO, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object dataBean, Call call, Response response) {
                // If the response comes within 1000 ms, e.g. at 400 ms, clearing showProgress
                // makes the runnable skip the dialog; at 1500 ms the dialog is already up and is
                // hidden here.
                if ((System.currentTimeMillis() - startTime) < 1000) {
                    showProgress = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(EditNameActivity.this);
                }
                Intent intent = new Intent();
                // The returned name is read from the field when the response arrives and is
                // trimmed the same way as the value sent.
                intent.putExtra("nickName", etNickname.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onErrors(String code, String msg) {
                if ((System.currentTimeMillis() - startTime) < 1000) {
                    showProgress = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(EditNameActivity.this);
                }
            }

            @Override
            public void onMessage(String code, String msg) {
                // Server messages get the base handling first and are then shown as a toast.
                super.onMessage(code, msg);
                ToastUtils.show(EditNameActivity.this, msg);
            }
        });
    }


    private boolean isValidChar(char c) {
        // Accepts 0x0, tab, LF and CR, plus the ranges 0x20–0xD7FF and 0xE000–0xFFFD; other
        // control characters such as 0x1B, the surrogates 0xD800–0xDFFF, and 0xFFFE/0xFFFF are
        // rejected.
        return (c == 0x0 || c == 0x9 || c == 0xA || c == 0xD) ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    private boolean hasInvalidChars(String str) {
        // Stops at the first rejected char, and an empty string returns false. Java strings hold
        // UTF-16 units, so a character outside the Basic Multilingual Plane is seen as two
        // surrogate halves and makes this return true.
        for (int i = 0, len = str.length(); i < len; i++) {
            if (!isValidChar(str.charAt(i))) return true;
        }
        return false;
    }
}
