/*
 * Lets the signed-in user change their password. Three input fields are watched as they change.
 * The change button becomes clickable, with the master colour, once all three hold more than five
 * characters and the two new entries match. Pressing it checks the match again, then sends the old
 * and new passwords as MD5 hex digests of the trimmed text. A loading dialog appears only if the
 * reply takes longer than a second; the shared showLoading flag coordinates the delayed runnable
 * and the callbacks. On success the new digest is stored in ServerApi and in shared preferences,
 * and this screen and SettingActivity are closed.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ModifyPSDRequest;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.reminder_tv2)
    TextView reminderTv;
    @BindView(R.id.reminder_iv2)
    ImageView reminderIv;
    @BindView(R.id.ll_reminder2)
    LinearLayout llReminder;
    @BindView(R.id.et_psd_old)
    EditText etPsdOld;
    @BindView(R.id.et_psd_new)
    EditText etPsdNew;
    @BindView(R.id.et_new_psd_again)
    EditText etNewPsdAgain;
    @BindView(R.id.btn_change)
    Button btnChange;
    /**
     * Read by the delayed runnable in requestChangePassword. A callback that arrives within one
     * second sets it false, so the dialog is never shown.
     */
    private boolean showLoading = true;

    /**
     * Left empty; all setup is done in initLayout, which binds the views first.
     */
    @Override
    protected void initViews() {

    }

    /**
     * 验证输入框中的信息
     */
    private void initListeners() {
        // Routes clicks to this activity's onClick, where only the change button has a case.
        etPsdOld.setOnClickListener(this);
        etPsdNew.setOnClickListener(this);
        etNewPsdAgain.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        // Set after setOnClickListener, which makes a view clickable again. The button starts
        // disabled and grey until the watchers below find valid input.
        btnChange.setClickable(false);
        btnChange.setBackgroundResource(R.color.btn_background);
        etPsdOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than five means at least six characters. For example, 'abc123' in all three
                // fields enables the button, while a five-character old password keeps it grey.
                // This watcher does not compare the two new entries.
                if (s.length() > 5 && etPsdNew.getText().length() > 5 && etNewPsdAgain.getText().length() > 5) {
                    btnChange.setClickable(true);
                    btnChange.setBackgroundResource(R.color.master_color);
                } else {
                    btnChange.setClickable(false);
                    btnChange.setBackgroundResource(R.color.btn_background);
                }
            }
        });
        etPsdNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the confirmation field holds five characters or fewer, nothing here
                // changes. The reminder is decided only once both new entries are long enough.
                if (s.length() > 5) {
                    if (etNewPsdAgain.getText().length() > 5) {
                        // The comparison uses trimmed text, so 'pass123 ' and 'pass123' count as
                        // matching even though the lengths were checked untrimmed.
                        if (s.toString().trim().equals(etNewPsdAgain.getText().toString().trim())) {
                            reminderTv.setText(getResources().getString(R.string.correct));
                            reminderTv.setTextColor(getResources().getColor(R.color.green));
                            reminderIv.setImageResource(R.mipmap.ic_lock_r);
                            llReminder.setVisibility(View.VISIBLE);
                            if (etPsdOld.getText().length() > 5 && etNewPsdAgain.getText().length() > 5) {
                                btnChange.setClickable(true);
                                btnChange.setBackgroundResource(R.color.master_color);
                            } else {
                                btnChange.setClickable(false);
                                btnChange.setBackgroundResource(R.color.btn_background);
                            }
                        } else {
                            reminderTv.setText(getResources().getString(R.string.input_again));
                            reminderTv.setTextColor(getResources().getColor(R.color.red));
                            reminderIv.setImageResource(R.mipmap.ic_lock_w);
                            llReminder.setVisibility(View.VISIBLE);
                            btnChange.setClickable(false);
                            btnChange.setBackgroundResource(R.color.btn_background);
                        }
                    }
                } else {
                    // A new password of five characters or fewer hides the reminder row and
                    // disables the button.
                    llReminder.setVisibility(View.GONE);
                    btnChange.setClickable(false);
                    btnChange.setBackgroundResource(R.color.btn_background);
                }
            }
        });
        etNewPsdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the new-password watcher from the other side, so typing in either field
                // refreshes the green or red match reminder.
                if (s.length() > 5) {
                    if (s.toString().trim().equals(etPsdNew.getText().toString().trim())) {
                        reminderTv.setText(getResources().getString(R.string.correct));
                        reminderTv.setTextColor(getResources().getColor(R.color.green));
                        reminderIv.setImageResource(R.mipmap.ic_lock_r);
                        llReminder.setVisibility(View.VISIBLE);
                        // A match alone is not enough: the old and new fields must also exceed
                        // five characters.
                        if (etPsdOld.getText().length() > 5 && etPsdNew.getText().length() > 5) {
                            btnChange.setClickable(true);
                            btnChange.setBackgroundResource(R.color.master_color);
                        } else {
                            btnChange.setClickable(false);
                            btnChange.setBackgroundResource(R.color.btn_background);
                        }
                    } else {
                        reminderTv.setText(getResources().getString(R.string.input_again));
                        reminderTv.setTextColor(getResources().getColor(R.color.red));
                        reminderIv.setImageResource(R.mipmap.ic_lock_w);
                        llReminder.setVisibility(View.VISIBLE);
                        btnChange.setClickable(false);
                        btnChange.setBackgroundResource(R.color.btn_background);
                    }
                } else {
                    llReminder.setVisibility(View.GONE);
                    btnChange.setClickable(false);
                    btnChange.setBackgroundResource(R.color.btn_background);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_change:
                // The match is checked again here before any request is sent. On a mismatch a
                // toast is shown and both new fields are cleared, so the user types them again.
                if (etPsdNew.getText().toString().trim().equals(etNewPsdAgain.getText().toString().trim())) {
                    requestChangePassword();
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.input_again));
                    etPsdNew.setText("");
                    etNewPsdAgain.setText("");
                }
                break;
        }
    }

    /**
     * 请求网络修改密码
     */
    private void requestChangePassword() {
        // startTime lets each callback tell whether the one-second dialog delay has passed.
        final long startTime = System.currentTimeMillis();
        showLoading = true;
        // 请求超过一秒才显示加载框
        new Handler().postDelayed(new Runnable() {
            // Runs one second later on the looper of the thread that created the Handler.
            public void run() {
                if (showLoading) {
                    LoadingDialog.getInstance().show(ChangePasswordActivity.this);
                }
            }
        }, 1000);

        // Both passwords are trimmed, then turned into lowercase MD5 hex strings before sending.
        // The new one is taken from the confirmation field, which onClick has just checked against
        // the new-password field.
        ModifyPSDRequest request = new ModifyPSDRequest(ServerApi.USER_ID, ServerApi.TOKEN, DigestUtils.md5Hex(etPsdOld.getText().toString().trim()), DigestUtils.md5Hex(etNewPsdAgain.getText().toString().trim()));
        netManager.getData(ServerApi.Api.CHANGE_PASSWORD, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // Example: a reply at 400 ms sets showLoading to false, so the runnable at 1000 ms
                // does nothing. A reply at 1500 ms finds the dialog already shown and hides it.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(ChangePasswordActivity.this);
                }

                CommonUtils.UmengMap(ChangePasswordActivity.this, "btn_sidebar_systemSettings_modifypwd_confirm", "userid", ServerApi.USER_ID);
                ToastUtils.show(ChangePasswordActivity.this, "修改密码成功");
                // The stored digest is recomputed from the field, so it matches the value sent in
                // the request.
                ServerApi.USER_PASSWORD = DigestUtils.md5Hex(etNewPsdAgain.getText().toString().trim());
                SharedPreferencesUtils.put(ChangePasswordActivity.this, AppConstants.passwordKey, ServerApi.USER_PASSWORD);
                // Closes this screen and also any SettingActivity held in ActivityStack.
                ActivityStack.getInstance().finishActivity(ChangePasswordActivity.this);
                ActivityStack.getInstance().finishActivity(SettingActivity.class);
            }

            @Override
            public void onErrors(String code, String message) {
                // Same dialog handling as on success; then the server's message is shown and the
                // fields are left as typed.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(ChangePasswordActivity.this);
                }
                ToastUtils.show(ChangePasswordActivity.this, message);
            }
        });
    }

    @Override
    protected void initLayout() {
        // Order matters: the layout must be set before ButterKnife.bind looks up the views, and
        // initListeners needs the bound fields.
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_change));
        setToolbarColor(getResources().getColor(R.color.white));
        initListeners();
    }
}
