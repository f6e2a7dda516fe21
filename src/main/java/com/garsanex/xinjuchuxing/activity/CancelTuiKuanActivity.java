/*
 * Collects a cancellation reason for an order and submits it to the CANCEL_TUIKUAN endpoint.
 * initLayout reads the order id from the order extra. The submit button trims the reason, stops
 * with a toast if it is empty, and otherwise calls submitCancel. A loading dialog covers the
 * request, and the screen finishes only on success.
 */
package com.garsanex.xinjuchuxing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CancelTuikuanRequest;

import okhttp3.Call;
import okhttp3.Response;

public class CancelTuiKuanActivity extends BaseActivity {

    private EditText reasonEdit;
    private View submitButton;
    private String orderId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.canceltuikuanactivity);
        // The status bar colour is set both before and after initToolbar, because initToolbar
        // resets it to white.
        setStatusBarColor(getResources().getColor(R.color.bg_tuikuan_top), 66);
        orderId = getIntent().getStringExtra("order");
        // This must run before titleView and toolbar are used below, since initToolbar assigns
        // them.
        initToolbar("");
        setStatusBarColor(getResources().getColor(R.color.bg_tuikuan_top), 66);
        titleView.setText("");
        titleView.setTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_tuikuan_top));

        // Of the two back images, the white one is shown and the black one hidden to suit the
        // coloured bar.
        ImageView back = findViewById(R.id.back);
        ImageView backBlack = findViewById(R.id.back_black);

        back.setVisibility(View.VISIBLE);
        backBlack.setVisibility(View.GONE);
        back.setBackground(getResources().getDrawable(R.mipmap.backwhite));
        titleView.setText("");

        reasonEdit = findViewById(R.id.cancelEt);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is only whitespace counts as empty and is not sent.
                String reason = reasonEdit.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.show(CancelTuiKuanActivity.this, "");
                    return;
                }
                submitCancel(reason);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Looks up the toolbar views in this layout, registers this activity as the click listener for
     * the back area and both right-hand views, and passes titleName to setTitleText.
     */
    @Override
    public void initToolbar(String titleName) {
        setStatusBarColor(this.getResources().getColor(R.color.white), 66);
        toolbar = findViewById(R.id.rl_toolbar);
        titleView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.ll_image_back);
        rightTextView = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.iv_right);
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));
        backLayout.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        setTitleText(titleName);
    }

    private void submitCancel(final String reason) {
        LoadingDialog.getInstance().show(this);
        String orderCode = orderId;
        // When USER_ID is empty, both user id and token are sent as empty strings; otherwise
        // USER_ID and TOKEN are passed.
        CancelTuikuanRequest request = new CancelTuikuanRequest(TextUtils.isEmpty(ServerApi.USER_ID) == true ? "" : ServerApi.USER_ID,
                TextUtils.isEmpty(ServerApi.USER_ID) == true ? "" : ServerApi.TOKEN, orderCode, reason);
        netManager.getData(ServerApi.Api.CANCEL_TUIKUAN, request,
                new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Both failure paths dismiss the dialog so the user can submit again;
                        // onErrors also shows the server message.
                        super.onError(call, response, e);
                        LoadingDialog.getInstance().dismiss();
                    }

                    @Override
                    public void onErrors(String code, String message) {
                        super.onErrors(code, message);
                        LoadingDialog.getInstance().dismiss();
                        ToastUtils.show(CancelTuiKuanActivity.this, message);
                    }

                    @Override
                    public void onMessage(String code, String message) {
                        // onMessage only shows the message and leaves the dialog as it is.
                        super.onMessage(code, message);
                        ToastUtils.show(CancelTuiKuanActivity.this, message);
                    }

                    @Override
                    public void onSuccess(Object bean, Call call, Response response) {
                        // On success the response body is not read; the dialog is dismissed and
                        // the screen closes.
                        LoadingDialog.getInstance().dismiss();
                        finish();
                    }
                });
    }

}
