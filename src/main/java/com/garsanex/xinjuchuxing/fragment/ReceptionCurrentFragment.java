/*
 * Shows pending official-reception requests to an approver and submits approve or refuse
 * decisions. Row buttons post EventBus events carrying a row index. onAuditEvent resolves that
 * index against auditBean, which holds page 0 with later pages appended, and then either asks for
 * a vehicle, approves directly, or asks for a refusal reason before calling submitAudit.
 * Pull-to-refresh reloads from page 0, load-more requests the next page, and onStart starts a
 * refresh whenever a user id is stored. A successful decision refreshes this list and posts
 * RECEPTION_FINISH_REFRESH.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.ReceptionAuditListAdapter;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AuditOrderListRequest;
import com.garsanex.xinjuchuxing.net.request.ReceptionAuditRequest;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.ReceptionAuditListBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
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

/**
 * 公务接待审批: 未审批的申请列表。行内的同意/拒绝按钮以EventBus事件
 * (HANDLE_CAR_DISTRIBUTION / HANDLE_RECEPTION_AGREE / HANDLE_RECEPTION_REFUSE, 带行号)送到这里处理。
 */
public class ReceptionCurrentFragment extends BaseFragment {

    /** 审核: 同意 */
    private static final int AUDIT_AGREE = 1;
    /** 审核: 拒绝 */
    private static final int AUDIT_REFUSE = 2;

    private RelativeLayout noOrderLayout;
    private Button btnToRent;
    private RelativeLayout rlNoLogin;
    private TextView tv_hint;
    private LRecyclerView mRvList;

    /** 第0页的结果, 后续页追加到它的列表里; 事件里的行号指向这个列表 */
    private ReceptionAuditListBean auditBean;
    private ReceptionAuditListAdapter orderAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * The page last requested: reset to 0 on refresh, raised by one on load-more, and stepped back
     * by one in onErrors when that later page fails.
     */
    private int pageIndex = 0;
    /** 列表查询类型: 0 待审批 */
    private int orderType = 0;

    public static Fragment newInstance() {
        return new ReceptionCurrentFragment();
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        View root = getView();
        noOrderLayout = root.findViewById(R.id.no_order_layout);
        btnToRent = root.findViewById(R.id.btn_to_rent);
        rlNoLogin = root.findViewById(R.id.rl_no_login);
        tv_hint = root.findViewById(R.id.tv_hint);
        mRvList = root.findViewById(R.id.rvList);

        tv_hint.setText(R.string.screens_reception_no_audit);
        btnToRent.setVisibility(View.GONE);

        // This registration pairs with the unregister in onDestroy; onAuditEvent receives the row
        // events on the main thread.
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        // orderType 0 is passed both to the adapter and to every list request, so the rows and the
        // query agree on the pending view.
        orderAdapter = new ReceptionAuditListAdapter(orderType, getContext());
        // The LRecyclerView wrapper supplies the refresh header and load-more footer around
        // orderAdapter, which is why the list gets the wrapper rather than orderAdapter itself.
        lRecyclerAdapter = new LRecyclerViewAdapter(orderAdapter);
        mRvList.setAdapter(lRecyclerAdapter);

        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 0, which replaces auditBean instead of
                // appending to it.
                pageIndex = 0;
                loadOrderList(pageIndex);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request is sent; if this page fails, onErrors steps it back so
                // the next load-more asks for the same page again.
                pageIndex += 1;
                loadOrderList(pageIndex);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // 以偏好里的user_id判断是否登录
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(activity, "user_id", ""))) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            // Fires the refresh listener set in bindViews, reloading page 0 each time the fragment
            // starts with a stored user id.
            mRvList.refresh();
        } else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditEvent(MessageEvent messageEvent) {
        // Any tag other than these three is ignored.
        switch (messageEvent.getTag()) {
            case "HANDLE_CAR_DISTRIBUTION":
                // 需要派车: 先选车辆再同意
                showVehicleDialog(messageEvent.getIntParams1());
                break;
            case "HANDLE_RECEPTION_AGREE":
                // Approves without assigning a vehicle, sending only the request's official-cars
                // id.
                submitAudit(new ReceptionAuditRequest(ServerApi.USER_ID, ServerApi.TOKEN, AUDIT_AGREE,
                        getOrder(messageEvent.getIntParams1()).getOfficialCarsId()));
                break;
            case "HANDLE_RECEPTION_REFUSE":
                showRefuseDialog(messageEvent.getIntParams1());
                break;
        }
    }

    /**
     * Indexes into auditBean's order list, which is the same list orderAdapter shows after
     * appends, so an event's row index must refer to that list.
     */
    private ReceptionAuditListBean.OfficialOrderListBean getOrder(int position) {
        return auditBean.getOfficialOrderList().get(position);
    }

    /**
     * 从可派车辆中选一辆, 选中即提交同意
     */
    private void showVehicleDialog(int position) {
        // The id is read before the dialog opens, so a list refresh while the dialog is showing
        // does not change which request gets approved.
        final int officialCarsId = getOrder(position).getOfficialCarsId();
        // Vehicles come from the page 0 result only, because later pages append orders but leave
        // this list untouched.
        final List<ReceptionAuditListBean.OfficialVehicleExtListBean> vehicles = auditBean.getOfficialVehicleExtList();
        // With no vehicles available, nothing is submitted and the user only sees a toast.
        if (vehicles == null || vehicles.size() == 0) {
            ToastUtils.show(activity, getString(R.string.screens_reception_no_vehicle));
            return;
        }
        String[] names = new String[vehicles.size()];
        for (int i = 0; i < vehicles.size(); i++) {
            names[i] = vehicles.get(i).getVehName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.screens_reception_pick_vehicle)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index in names, which is built in the same order as
                        // vehicles, so it selects the matching vehicle id.
                        submitAudit(new ReceptionAuditRequest(ServerApi.USER_ID, ServerApi.TOKEN, AUDIT_AGREE,
                                officialCarsId, vehicles.get(which).getVehId()));
                    }
                })
                .setNegativeButton(R.string.screens_cancel, null)
                .show();
    }

    /**
     * 填写拒绝原因后提交拒绝
     */
    private void showRefuseDialog(int position) {
        final int officialCarsId = getOrder(position).getOfficialCarsId();
        // Inflated with a null parent because the dialog provides its own container.
        View layout = LayoutInflater.from(activity).inflate(R.layout.refuse_audit_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(layout);
        // The dialog has no built-in buttons, so the confirm and cancel views attached below are
        // the only way to act on it.
        dialog.show();
        final EditText reasonEdit = layout.findViewById(R.id.et_reason);
        layout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonEdit.getText().toString().trim();
                // An empty or whitespace-only reason keeps the dialog open with a hint, so a
                // refusal is not sent from here without a reason.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.show(activity, getString(R.string.screens_reception_refuse_reason));
                    return;
                }
                dialog.dismiss();
                submitAudit(new ReceptionAuditRequest(ServerApi.USER_ID, ServerApi.TOKEN, AUDIT_REFUSE,
                        officialCarsId, reason));
            }
        });
        layout.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交审核结果, 成功后刷新本页并通知"已审批"页刷新
     */
    private void submitAudit(ReceptionAuditRequest request) {
        LoadingDialog.getInstance().show(activity);
        netManager.getData(ServerApi.Api.RECEPTION_AUDIT, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(activity);
                // A server message, when one is present, is shown even on success.
                if (!TextUtils.isEmpty(getMessage())) {
                    ToastUtils.show(activity, getMessage());
                }
                // Reloads from page 0 so the list reflects the decision just made.
                mRvList.refresh();
                EventBus.getDefault().post(new MessageEvent("RECEPTION_FINISH_REFRESH", "1"));
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().hideDialog(activity);
                ToastUtils.show(activity, msg);
            }
        });
    }

    private void loadOrderList(final int page) {
        AuditOrderListRequest request = new AuditOrderListRequest(
                ServerApi.USER_ID, ServerApi.TOKEN, "", String.valueOf(page), orderType);
        netManager.getData(ServerApi.Api.RECEPTION_AUDIT_LIST, request, new JsonCallback<ReceptionAuditListBean>(ReceptionAuditListBean.class) {
            @Override
            public void onSuccess(ReceptionAuditListBean bean, Call call, Response response) {
                // Page 0 replaces auditBean with whatever came back, and the empty-state layout
                // takes the list's place when there are no orders.
                if (page == 0) {
                    auditBean = bean;
                    if (bean != null && bean.getOfficialOrderList() != null && bean.getOfficialOrderList().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        orderAdapter.setOrders(bean.getOfficialOrderList());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    if (bean != null && bean.getOfficialOrderList() != null && bean.getOfficialOrderList().size() > 0) {
                        // Later pages are appended into the page 0 list, so event row indexes stay
                        // valid across pages; an empty later page switches on the no-more footer
                        // instead.
                        auditBean.getOfficialOrderList().addAll(bean.getOfficialOrderList());
                        orderAdapter.setOrders(auditBean.getOfficialOrderList());
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                // Called on success and on failure alike, so the header or footer always leaves
                // its loading state.
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                // After the base handling, the list is hidden behind the not-logged-in layout.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String code, String msg) {
                // Steps back only when a later page failed and no newer request has moved
                // pageIndex, so the next load-more retries the failed page; for example, a failed
                // page 3 leaves pageIndex at 2.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                mRvList.refreshComplete(10);
                // Code "-101" shows the not-logged-in layout with a check-network hint; any other
                // code only shows the message as a toast.
                if ("-101".equals(code)) {
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    ToastUtils.show(activity, msg);
                }
            }
        });
    }
}
