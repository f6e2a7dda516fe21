/*
 * Collects a refund request for the user's balance. initViews shows the refundable amount from the
 * "value" extra, and loadReasons fetches the reason list, building ReasonAdapter only when the
 * list arrives. Tapping a row records selectedPosition and repaints the list so that row is
 * highlighted. Submit is refused until a row is picked; submitRefund then sends the whole amount
 * with the chosen reason id and any extra text, and closes the screen on success.
 */
package com.garsanex.xinjuchuxing.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.request.WithDrawRequest;
import com.garsanex.xinjuchuxing.net.result.WithDrawBean;
import com.garsanex.xinjuchuxing.net.result.WithDrawListBean;
import com.garsanex.xinjuchuxing.view.MyListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 余额退款申请: 显示可退金额(extra "value"), 选择退款原因后提交
 */
public class TuiKuanActivity extends BaseActivity {

    private MyListView reasonListView;
    private EditText moreReasonEdit;
    private Button submitButton;

    /** 可退金额 */
    private String money;
    /**
     * Null until loadReasons succeeds. ReasonAdapter reads it directly, so the adapter is created
     * only after this is set.
     */
    private List<WithDrawBean> reasons;
    /**
     * -1 means no reason is picked; any other value is an index into reasons.
     */
    private int selectedPosition = -1;
    private ReasonAdapter reasonAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_tui_kuan);
        initToolbar(getString(R.string.screens_tuikuan_title));
        setToolbarColor(getResources().getColor(R.color.white));

        reasonListView = findViewById(R.id.lv_tuikuan_reason);
        moreReasonEdit = findViewById(R.id.et_tuikuan_reason);
        submitButton = findViewById(R.id.btn_tuikuan_submit);
        submitButton.setOnClickListener(this);
        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the third row sets 2; notifyDataSetChanged rebinds every
                // row, and only row 2 gets the selected colour.
                selectedPosition = position;
                reasonAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews() {
        money = getIntent().getStringExtra("value");
        ((TextView) findViewById(R.id.tv_tuikuan_money)).setText(getString(R.string.screens_money_yuan, money));
        loadReasons();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_tuikuan_submit:
                // Blocks submitting without a reason. Rows exist only after reasons load, so a set
                // position always indexes that list.
                if (selectedPosition == -1) {
                    ToastUtils.show(this, getString(R.string.screens_tuikuan_pick_reason));
                } else {
                    submitRefund();
                }
                break;
        }
    }

    /**
     * 获取退款理由
     */
    private void loadReasons() {
        LoadingDialog.getInstance().show(this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_WITHDRAW_REASON, request, new JsonCallback<WithDrawListBean>(WithDrawListBean.class) {
            @Override
            public void onSuccess(WithDrawListBean bean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(TuiKuanActivity.this);
                if (bean != null && bean.getData() != null) {
                    reasons = bean.getData();
                    // Built here rather than in initLayout, because getCount reads reasons, which
                    // is null before this point.
                    reasonAdapter = new ReasonAdapter();
                    reasonListView.setAdapter(reasonAdapter);
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().hideDialog(TuiKuanActivity.this);
                ToastUtils.show(TuiKuanActivity.this, message);
            }
        });
    }

    /**
     * 提交退款申请, 退全部余额
     */
    private void submitRefund() {
        LoadingDialog.getInstance().show(this);
        WithDrawBean reason = reasons.get(selectedPosition);
        // Optional free text; it is trimmed and sent even when empty.
        String moreReason = moreReasonEdit.getText().toString().trim();
        // Sends the full money from the extra, the fixed value 1 and the chosen reason's id.
        WithDrawRequest request = new WithDrawRequest(ServerApi.USER_ID, ServerApi.TOKEN, money, 1, reason.getId(), moreReason);
        netManager.getData(ServerApi.Api.BACK_MONEY, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(TuiKuanActivity.this);
                ToastUtils.show(TuiKuanActivity.this, getString(R.string.screens_tuikuan_success));
                // Closed through ActivityStack after the success toast, so the page leaves once
                // the request is accepted.
                ActivityStack.getInstance().finishActivity(TuiKuanActivity.this);
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().hideDialog(TuiKuanActivity.this);
                // On failure the screen and the current selection stay as they are, ready for
                // another try.
                ToastUtils.show(TuiKuanActivity.this, message);
            }
        });
    }

    /**
     * Renders each reason as one text row, coloured and marked selected when its position equals
     * selectedPosition.
     */
    private class ReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text, selected state and colour are all reset on each
            // bind; a reused row never keeps another row's highlight.
            if (convertView == null) {
                convertView = View.inflate(TuiKuanActivity.this, R.layout.item_tuikuan_reason, null);
            }
            TextView reasonText = convertView.findViewById(R.id.tv_tuikuan_reason_text);
            reasonText.setText(reasons.get(position).getWithdrawalReason());
            boolean selected = selectedPosition == position;
            reasonText.setSelected(selected);
            reasonText.setTextColor(getResources().getColor(selected ? R.color.master_color : R.color.text_black));
            return convertView;
        }
    }
}
