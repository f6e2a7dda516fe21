/*
 * Shows a paged, pull-to-refresh list of reception audit orders for the logged-in user and lets
 * the user read a row's refuse reason or phone a number from a row. bindViews connects the
 * LRecyclerView to the adapter and to refresh and load-more listeners that call loadOrderList.
 * That callback stores page 0 in auditBean and appends later pages to its order list. onStart
 * shows the list only when a user_id is stored. Row actions arrive as EventBus MessageEvents, so
 * the registration in bindViews must come before any post, and onDestroy undoes it. Placing a call
 * goes through a permission check and an explanation dialog before callPhone.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.adapter.ReceptionAuditListAdapter;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AuditOrderListRequest;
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

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ReceptionFinishFragment extends BaseFragment {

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
     * Result of the last page-0 load. Later pages are appended into its order list, and the
     * refuse-reason event indexes into that list by position, so it must be non-null before a
     * load-more or a reason event arrives.
     */
    private ReceptionAuditListBean auditBean;
    private ReceptionAuditListAdapter orderAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Zero-based page counter: a refresh resets it to 0 and each load-more increments it before
     * requesting, so the first load-more asks for page 1.
     */
    private int pageIndex = 0;
    private boolean hasLoaded = false;
    /**
     * Set by a CALL_USER event and read by callPhone once permission is available; it must be
     * non-null by then, because callPhone trims it.
     */
    private String phoneNumber;
    /**
     * The same value goes to the adapter and to every list request, so the displayed rows and the
     * fetched data share one order type.
     */
    private int orderType = 1;

    /**
     * Builds a tel: URI from the trimmed number and starts an ACTION_CALL intent, which dials
     * directly and so needs CALL_PHONE to be granted already.
     */
    private void callPhone() {
        String number = "tel:" + phoneNumber.trim();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * If CALL_PHONE is already granted it dials at once; otherwise it shows the explanation dialog
     * instead of asking the system straight away.
     */
    private void checkCallPhonePermission() {
        int checkPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Checks again through EasyPermissions and either dials or asks the system with request code 0
     * and a rationale built from a prefix plus a string resource. The answer comes back through
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void requestCallPhonePermission() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        boolean hasPermissions = EasyPermissions.hasPermissions(getActivity(), permissions);

        if (hasPermissions) {
            callPhone();
        } else {
            EasyPermissions.requestPermissions(this, "联系司机"
                            + getString(R.string.request_call_phone_permission), 0,
                    permissions);
        }
    }

    /**
     * Explanation dialog: the positive button leads to the real permission request, while cancel
     * only dismisses it and no call is made.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle("权限申请");
        builder.setMessage("我们需要获取您的通话话权限以进行拨号操作，请点击“允许”进行授权。");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCallPhonePermission();
            }
        });
        builder.show();
    }

    public static Fragment newInstance() {
        Fragment contentFragment = new ReceptionFinishFragment();
        return contentFragment;
    }

    /**
     * Starts the LRecyclerView refresh, which runs the OnRefreshListener set in bindViews and so
     * reloads page 0.
     */
    public void refreshList() {
        mRvList.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the to-rent button is handled here, and it is hidden in bindViews; the base class
        // gets every click first through the super call.
        switch (v.getId()) {
            case R.id.btn_to_rent:
                openActivity(MainActivity.class);
                break;
        }
    }

    @Override
    protected void initViews() {

    }

    /**
     * Unregisters the subscriber registered in bindViews so that events stop reaching a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. RECEPTION_FINISH_REFRESH reloads the list, DIALOF_FOR_REASON shows
     * the refuse reason for the position carried in the event, and CALL_USER starts the call flow
     * with the carried number. Any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "RECEPTION_FINISH_REFRESH":
                refreshList();
                break;
            case "DIALOF_FOR_REASON":
                // The position indexes auditBean's combined list; for example, after page 0 and
                // one appended page, position 12 is the thirteenth order loaded.
                int position = (int) messageEvent.getT();
                String reason = auditBean.getOfficialOrderList().get(position).getRefuseReason();
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setMessage(reason)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The Handler is created on the main thread, where this subscriber
                                // runs, so the dismiss happens there 500 ms after the button
                                // press.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 500);
                            }
                        });
                dialog.create().show();
                break;
            case "CALL_USER":
                phoneNumber = (String) messageEvent.getT();
                checkCallPhonePermission();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(">>>>>>>>>>>>>>>>>OrderRentingFragment----------onStart");

        // Login is judged by a non-empty user_id in shared preferences. A logged-in user sees the
        // list, which refreshes while hasLoaded is false; anyone else sees the no-login layout
        // instead.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(activity,
                "user_id", ""))) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if (!hasLoaded) {
                refreshList();
            }
        } else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        btnToRent.setOnClickListener(this);
        tv_hint.setText(R.string.str_no_order);
        // The to-rent button is hidden, so the empty state shows only the no-order hint set just
        // above.
        btnToRent.setVisibility(View.GONE);

        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                OrientationHelper.VERTICAL, false);
        // 设置布局管理器
        mRvList.setLayoutManager(layoutManager);

        orderAdapter = new ReceptionAuditListAdapter(orderType, getContext());
        // The wrapper is what goes on the list, while new data is always pushed through
        // orderAdapter.setOrders.
        lRecyclerAdapter = new LRecyclerViewAdapter(orderAdapter);

        // 设置适配器
        mRvList.setAdapter(lRecyclerAdapter);

        // 设置下拉刷新监听
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes onSuccess replace auditBean instead of appending to
                // it.
                pageIndex = 0;
                loadOrderList(pageIndex, 1, true);
            }
        });
        // 设置上拉加载监听
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex += 1;
                loadOrderList(pageIndex, 1, true);
            }
        });

        //设置头部加载颜色
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);
        //设置底部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);
        //设置底部加载文字提示
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end),getString(R.string.lrv_load_fail));
    }

    /**
     * Called by EasyPermissions after the request in requestCallPhonePermission succeeds, so it
     * can dial straight away.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        callPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showAppSettingsDialog(perms, "联系司机"
                + getString(R.string.request_call_phone_permission));
    }

    /**
     * Offers the app-settings dialog only when some permission in perms is permanently denied;
     * after an ordinary denial nothing is shown.
     */
    public void showAppSettingsDialog(List<String> perms, String rationale) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(rationale)
                    .setTitle("权限请求")
                    .setNegativeButton("取消")
                    .setPositiveButton("设置")
                    .build()
                    .show();
        }
    }

    /**
     * Sends the audit-list request with the stored user id and token, the page size and page index
     * as strings, and orderType. The final pageIndex parameter hides the field, so the callback
     * compares the page that was actually requested.
     */
    public void loadOrderList(final int pageIndex, int pageSize, boolean isShowWaitDialog) {
        AuditOrderListRequest request = new AuditOrderListRequest(
                ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(pageSize), String.valueOf(pageIndex), orderType);
        netManager.getData(ServerApi.Api.RECEPTION_AUDIT_LIST, request, new JsonCallback<ReceptionAuditListBean>(ReceptionAuditListBean.class) {
            @Override
            public void onSuccess(ReceptionAuditListBean jsonObject, Call call, Response response) {
                // Page 0 replaces auditBean and chooses between list and empty layout; a null
                // result or an empty order list shows noOrderLayout and hides the list.
                if (pageIndex == 0) {
                    auditBean = jsonObject;
                    if (jsonObject != null && jsonObject.getOfficialOrderList() != null && jsonObject.getOfficialOrderList().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        orderAdapter.setOrders(jsonObject.getOfficialOrderList());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    // A later page is appended to auditBean's list and the whole list goes back to
                    // the adapter; an empty or null page calls setNoMore(true) instead.
                    if (jsonObject != null && jsonObject.getOfficialOrderList() != null && jsonObject.getOfficialOrderList().size() > 0) {
                        auditBean.getOfficialOrderList().addAll(jsonObject.getOfficialOrderList());
                        orderAdapter.setOrders(auditBean.getOfficialOrderList());
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                // Every outcome ends the refresh or load-more indicator, and the error branches
                // below do so as well.
                mRvList.refreshComplete(10);
            }

            // After the base handling of an expired session, the no-login layout replaces the
            // list.
            @Override
            public void loginOutDate() {
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String code, String msg) {
                if (pageIndex > 0 && ReceptionFinishFragment.this.pageIndex == pageIndex) {
                    ReceptionFinishFragment.this.pageIndex = pageIndex - 1;
                }
                // Code "-101" switches to the no-login layout and shows the network-check hint;
                // any other error shows its message as a toast and leaves the current list in
                // place.
                if ("-101".equals(code)) {
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    ToastUtils.show(activity, msg);
                    mRvList.refreshComplete(10);
                }
            }
        });
    }
}
