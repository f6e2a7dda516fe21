/*
 * Lets the user pick a reason and submit a withdrawal. initLayout binds the views, asks the server
 * for the list of reasons and shows them through ReasonAdapter once a non-empty list arrives.
 * Tapping a row records its position and reason id, and the adapter redraws so only that row shows
 * the chosen icon and colour. The withdraw button submits only after a row is picked, sending the
 * reason id and the trimmed extra text, and closes the screen on success.
 */
package com.garsanex.xinjuchuxing.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.view.MyListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提现
 */
public class WithDrawActivity extends BaseActivity {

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
    @BindView(R.id.lv_reason)
    MyListView myListView;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;
    @BindView(R.id.et_more_reason)
    EditText mReasonEidttext;

    //存放理由选项
    private List<WithDrawBean> withDrawReasons;
    //用户选择的原因位置
    private int selectedPosition = -1;
    //用户选择的原因id
    private int selectedReasonId;
    /**
     * Created only when the reason list loads with at least one entry; the item click listener
     * redraws through it.
     */
    private ReasonAdapter reasonAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.str_withdraw));
        loadReasons();
        mBtnWithdraw.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedPosition = position;
                // Rows exist only after the adapter was set, which happens only for a non-null,
                // non-empty list, so this lookup has data.
                selectedReasonId = withDrawReasons.get(selectedPosition).getId();
                LogUtils.debug(selectedReasonId + "" + withDrawReasons.get(position).getWithdrawalReason());
                view.setSelected(true);
                // Redrawing all rows moves the chosen icon and colour from the previously picked
                // row to this one.
                reasonAdapter.notifyDataSetChanged();

            }
        });

        CommonUtils.LimitExpression(mReasonEidttext, WithDrawActivity.this);
    }

    @Override
    protected void initViews() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:

                // selectedPosition stays -1 until a row is tapped, so no request is sent before a
                // reason is picked. selectedReasonId is only read after that.
                if (selectedPosition != -1) {
                    submitWithdraw();
                } else {
                    ToastUtils.show(this,"");
                }
                break;
            case R.id.ll_image_back:
                finish();
                break;


        }
    }

    /**
     * 获取提现理由
     */
    private void loadReasons() {
        LoadingDialog.getInstance().show(this);
        AskForInvoiceRequest askForInvoiceRequest = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_WITHDRAW_REASON, askForInvoiceRequest, new JsonCallback<WithDrawListBean>(WithDrawListBean.class) {
            @Override
            public void onSuccess(WithDrawListBean bean, Call call, Response response) {
                // The loading dialog is hidden first so it closes even when the bean is null or
                // the list is empty.
                LoadingDialog.getInstance().hideDialog(WithDrawActivity.this);
                if (bean == null) return;
                withDrawReasons = bean.getData();
                // With an empty or missing list no adapter is set, so the list stays blank and no
                // row can be picked.
                if (withDrawReasons != null && withDrawReasons.size() > 0) {
                    reasonAdapter = new ReasonAdapter();
                    myListView.setAdapter(reasonAdapter);

                }

            }

            @Override
            public void onErrors(String code, String message) {
                // The base callback's handling runs before the dialog is hidden.
                super.onErrors(code, message);
                LoadingDialog.getInstance().hideDialog(WithDrawActivity.this);
            }
        });

    }


    /**
     * 提现接口
     */
    private void submitWithdraw() {
        LoadingDialog.getInstance().show(this);
        // The extra reason is sent trimmed, or as an empty string when blank, beside the picked
        // reason id.
        WithDrawRequest withDrawRequest = new WithDrawRequest(ServerApi.USER_ID, ServerApi.TOKEN, "", 1, selectedReasonId, TextUtils.isEmpty(mReasonEidttext.getText().toString().trim()) ? "" : mReasonEidttext.getText().toString().trim());
        netManager.getData(ServerApi.Api.EXTRACT_MARGIN,withDrawRequest,new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().hideDialog(WithDrawActivity.this);
                ToastUtils.show(WithDrawActivity.this,message);
            }

            @Override
            public void onSuccess(Object object, Call call, Response response) {
                // On success the message is shown and the activity is closed through
                // ActivityStack.
                LoadingDialog.getInstance().hideDialog(WithDrawActivity.this);
                ToastUtils.show(WithDrawActivity.this,getMessage());
                ActivityStack.getInstance().finishActivity(WithDrawActivity.this);
            }
        });
    }

    private class ReasonAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The adapter is only created for a non-empty list, so withDrawReasons is not null
            // here.
            return withDrawReasons.size();
        }

        @Override
        public Object getItem(int position) {
            return withDrawReasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ReasonViewHolder holder;
            // Recycled rows carry their holder in the tag, so findViewById runs once per inflated
            // row.
            if (null != convertView) {
                holder = (ReasonViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(WithDrawActivity.this, R.layout.item_withdraw, null);
                holder = new ReasonViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.reasonText.setText(withDrawReasons.get(position).getWithdrawalReason());
            // Both branches set the icon and the colour, so a recycled row never keeps the chosen
            // look of the row it showed before.
            if (selectedPosition == position) {
                holder.checkIcon.setBackgroundResource(R.mipmap.icon_choice);
                holder.reasonText.setTextColor(getResources().getColor(R.color.master_color));
            } else {
                holder.checkIcon.setBackgroundResource(R.mipmap.icon_no_choice);
                holder.reasonText.setTextColor(getResources().getColor(R.color.text_black));
            }
            return convertView;

        }
    }

    /**
     * Caches the text and icon views of one row layout.
     */
    class ReasonViewHolder {
        private TextView reasonText;
        private ImageView checkIcon;

        public ReasonViewHolder(View view) {
            reasonText = view.findViewById(R.id.tv_reason);
            checkIcon = view.findViewById(R.id.cb_reason);
        }
    }


}
