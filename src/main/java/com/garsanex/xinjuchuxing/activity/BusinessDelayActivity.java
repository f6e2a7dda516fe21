/*
 * Lets a user ask for more time on the official car named by the officialCarsId extra. initLayout
 * binds the views, wires the clicks and fills the end time with the current time. The end-time
 * field opens a picker that runs from now to thirty days ahead. Confirm checks the end time, then
 * the reason, and posts both with the car id, closing the screen through ActivityStack on success.
 */
package com.garsanex.xinjuchuxing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.common.utils.TimeUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.timeselector.TimeSelector;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.BusinessDelayRequest;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

public class BusinessDelayActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.et_text_reason)
    EditText etTextReason;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_quxiao)
    TextView tv_cancle;
    /**
     * Read as a String extra in initViews and sent unchanged in the delay request.
     */
    private String officialCarsId;
    private String reason;
    private String endTime;
    /**
     * Set once in initLayout to the current formatted time; it serves as the picker's lower bound
     * and as the first end-time text.
     */
    private String startTime;

    @Override
    protected void initViews() {
        // getExtras() must be non-null; a missing key gives a null id.
        officialCarsId = getIntent().getExtras().getString("officialCarsId");
    }

    /**
     * Hides the loading dialog on both outcomes. On success it shows a confirmation toast and
     * removes this activity through ActivityStack; on error it keeps the form open and shows the
     * server message.
     */
    private void submitDelayRequest(String endTime, String reason) {
        LoadingDialog.getInstance().show(this);
        BusinessDelayRequest request = new BusinessDelayRequest(ServerApi.USER_ID, ServerApi.TOKEN, officialCarsId, endTime, reason);
        netManager.getData(ServerApi.Api.BUSINESS_DELAY, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String errorCode, String message) {
                LoadingDialog.getInstance().hideDialog(BusinessDelayActivity.this);
                ToastUtils.show(BusinessDelayActivity.this, message);
            }

            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(BusinessDelayActivity.this);
                ToastUtils.show(BusinessDelayActivity.this, "延时申请提交成功");
                ActivityStack.getInstance().finishActivity(BusinessDelayActivity.this);
            }
        });
    }

    /**
     * Registers the end-time, confirm and cancel views with onClick.
     */
    private void bindClickListeners() {
        tvEndtime.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    private void showEndTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // The upper bound is the end of the thirtieth day after today, with +1 on the month
        // because Calendar.MONTH is zero-based; startTime from initLayout is the lower bound.
        String endTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DATE) + 30) + " 23:59";
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                tvEndtime.setText(time + ":00");
            }
        }, startTime, endTime);
        timeSelector.setLoop(false);
        timeSelector.setTitle(getString(R.string.str_endtime));
        timeSelector.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            // The end time is checked before the reason, and an empty reason is reported with the
            // nomatters string.
            case R.id.tv_confirm:
                reason = etTextReason.getText().toString().trim();
                endTime = tvEndtime.getText().toString().trim();
                if (endTime == null || TextUtils.isEmpty(endTime)) {
                    ToastUtils.show(this, getResources().getString(R.string.notime));
                } else if (reason == null || TextUtils.isEmpty(reason)) {
                    ToastUtils.show(this, getResources().getString(R.string.nomatters));
                } else {
                    submitDelayRequest(endTime, reason);
                }
                break;
            case R.id.tv_endtime:
                showEndTimePicker();
                break;
            // Cancel removes the activity through ActivityStack, while back calls finish()
            // directly.
            case R.id.tv_quxiao:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_business_delay);
        // Binding must come before bindClickListeners and the setText below, because both use bound
        // views.
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.business_delay));
        bindClickListeners();
        startTime = TimeUtils.formatTime(System.currentTimeMillis());
        // Filled with the same ':00' suffix the picker appends, so the field already has a value
        // when the screen opens.
        tvEndtime.setText(startTime + ":00");
    }
}
