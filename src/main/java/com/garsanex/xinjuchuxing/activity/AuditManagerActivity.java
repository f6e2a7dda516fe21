/*
 * Shows business audits that wait for a decision in a paged list with pull-to-refresh, and sends
 * approve or refuse decisions to the server. initViews relies on the views bound in initLayout,
 * which also registers the activity with EventBus. initViews sets up the list and loads page 0.
 * Refresh resets pageIndex to 0 and load-more increments it, and both call loadAuditList, whose
 * callback replaces or extends auditList and passes it to the adapter. Decisions arrive as
 * "handle_audit" events on the main thread: status 1 is submitted at once, while status 2 first
 * asks for a reason in a dialog. A successful submit refreshes the list, and onDestroy undoes the
 * EventBus registration.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.MyAuditListAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.GetAuditListRequest;
import com.garsanex.xinjuchuxing.net.request.HandleAuditRequest;
import com.garsanex.xinjuchuxing.net.result.AuditBean;
import com.garsanex.xinjuchuxing.net.result.AuditEventBean;
import com.garsanex.xinjuchuxing.net.result.AuditLiseBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.OrderListBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditManagerActivity extends BaseActivity {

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
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    /**
     * Every row loaded so far. Page 0 replaces it and later pages append to it. It stays null
     * until a page 0 response carries data.
     */
    private List<AuditBean> auditList;
    private MyAuditListAdapter auditAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Zero-based page last requested by refresh or load-more; onErrors may step it back by one.
     */
    private int pageIndex = 0;
    private OrderListBean orderListBean;//订单集合
    /**
     * Refusal reason most recently confirmed in the dialog, kept after the dialog closes.
     */
    private String reason;

    /**
     * Shows the loading dialog, asks the server for one page of pending audits, and in both
     * callbacks hides the dialog and ends the list's loading state.
     */
    private void loadAuditList(final int page) {
        LoadingDialog.getInstance().show(AuditManagerActivity.this);
        GetAuditListRequest getAuditListRequest = new GetAuditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, page);
        netManager.getData(ServerApi.Api.GET_READY_AUDIT_LIST, getAuditListRequest, new JsonCallback<AuditLiseBean>(AuditLiseBean.class) {
            @Override
            public void onSuccess(AuditLiseBean bean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(AuditManagerActivity.this);
                // Page 0 decides between the list and the empty placeholder. A null bean, null
                // data or zero rows all show noOrderLayout and hide the list.
                if (page == 0) {
                    auditList = bean == null ? null : bean.getData();
                    if (bean != null && auditList != null && auditList.size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        auditAdapter.setAudits(auditList);

                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages only append when a list already exists. For example, page 0 with
                    // 10 rows and then page 1 with 3 rows gives 13. An empty or null page instead
                    // marks the list as having no more, which ends further load-more calls.
                    if (bean != null && auditList != null && bean.getData() != null && bean.getData().size() > 0) {
                        auditList.addAll(bean.getData());
                        auditAdapter.setAudits(auditList);
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                // Runs on every success path, so the list never stays in its loading state after a
                // response.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String p_code, String p_message) {
                LoadingDialog.getInstance().hideDialog(AuditManagerActivity.this);
                ToastUtils.show(AuditManagerActivity.this, p_message);
                // Steps back only for a failed load-more that is still the latest request. If page
                // 3 fails while pageIndex is 3, it drops to 2, and the next load-more asks for
                // page 3 again. If a refresh has since set pageIndex to 0, page differs and
                // nothing changes.
                if (page > 0 && page == pageIndex) {
                    pageIndex = page - 1;
                }
                mRvList.refreshComplete(10);
            }
        });
    }

    private void initAuditList() {
        // The request starts before auditAdapter is created, so the success callback depends on
        // the response arriving after this method has assigned the adapter.
        loadAuditList(pageIndex);
        tv_hint.setText(R.string.str_no_audit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        auditAdapter = new MyAuditListAdapter(AuditManagerActivity.this);
        // The library wrapper adds the refresh header and load-more footer around the plain
        // adapter.
        wrapperAdapter = new LRecyclerViewAdapter(auditAdapter);
        mRvList.setAdapter(wrapperAdapter);

        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the callback replace the whole list instead of appending.
                pageIndex = 0;
                loadAuditList(pageIndex);

            }
        });

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so pageIndex names the page in flight; onErrors
                // undoes this on failure.
                pageIndex++;
                loadAuditList(pageIndex);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    @Override
    protected void initViews() {
        initAuditList();
    }

    /**
     * Only the "handle_audit" tag is acted on, and its payload is cast to AuditEventBean. Status 1
     * submits with the reason carried by the event. Status 2 asks for a reason first. Other tags
     * and statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditEvent(MessageEvent auditEvent) {
        switch (auditEvent.getTag()) {
            case "handle_audit":
                AuditEventBean auditEventBean = (AuditEventBean) auditEvent.getT();
                int status = auditEventBean.getStatus();
                final String officialCarsId = auditEventBean.getOfficialCarsId();
                String refusalCause = auditEventBean.getApprovalNotPassReason();
                switch (status) {
                    case 1:
                        submitAudit(status, officialCarsId, refusalCause);
                        break;
                    case 2:
                        showRefuseDialog(status, officialCarsId);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayout, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_audit_manager);
        ButterKnife.bind(this);
        // Needed for onAuditEvent to receive decisions posted from the list rows.
        EventBus.getDefault().register(this);
        initToolbar(getResources().getString(R.string.audit_manager));
    }

    /**
     * 提交审核结果
     */
    private void submitAudit(int status, String officialCarsId, String refusalCause) {
        LoadingDialog.getInstance().show(AuditManagerActivity.this);
        // The status is sent as text, so status 2 goes out as "2", together with the car id and
        // the reason, which may be null for status 1.
        HandleAuditRequest handleAuditRequest = new HandleAuditRequest(ServerApi.USER_ID, ServerApi.TOKEN, status + "", officialCarsId, refusalCause);
        netManager.getData(ServerApi.Api.HANDLE_BUSINESS_AUDIT, handleAuditRequest, new JsonCallback<Object>(Object.class) {

            @Override
            public void onErrors(String p_code, String p_message) {
                LoadingDialog.getInstance().hideDialog(AuditManagerActivity.this);
                ToastUtils.show(AuditManagerActivity.this, p_message);
            }

            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(AuditManagerActivity.this);
                ToastUtils.show(AuditManagerActivity.this, "");
                // Triggers the refresh listener set in initAuditList, which reloads from page 0 so
                // the list reflects the decision.
                mRvList.refresh();
            }
        });
    }

    /**
     * 显示拒绝原因对话框
     *
     * @param status 审核状态
     */
    private void showRefuseDialog(final int status, final String officialCarsId) {
        // Inflated without a parent because the dialog window takes it as its whole content.
        RelativeLayout checkoutLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.refuse_audit_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // The content view is set after show, so the AlertDialog's own layout does not replace the
        // custom one.
        dialog.show();
        dialog.getWindow().setContentView(checkoutLayout);
        final EditText reasonEdit = checkoutLayout.findViewById(R.id.et_reason);
        TextView confirmView = checkoutLayout.findViewById(R.id.tv_confirm);
        TextView cancelView = checkoutLayout.findViewById(R.id.tv_cancle);

        // Clearing this flag lets the reason EditText inside an AlertDialog bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed, so input made only of spaces counts as empty. Empty input
                // shows a toast and submits nothing. The dialog closes in both cases, so the
                // refusal must be started again from the list.
                reason = reasonEdit.getText().toString().trim();
                if (reason == null || TextUtils.isEmpty(reason)) {
                    ToastUtils.show(AuditManagerActivity.this, "");
                } else {
                    submitAudit(status, officialCarsId, reason);
                }
                dialog.dismiss();

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.getInstance().dismiss();
                dialog.dismiss();
            }
        });
    }
}
