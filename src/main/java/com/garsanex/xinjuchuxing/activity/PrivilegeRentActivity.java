/*
 * Shows a paged list of privilege rental offers for one city and event. The type extra picks the
 * toolbar title. initLayout builds the list and its listeners, and each refresh or load-more calls
 * loadPrivilegeList. That method queues a delayed loading dialog, requests one page using the
 * stored map coordinates, and then fills privilegeList or shows the empty view. Tapping an item
 * with status 1 starts a user-status request, and only a status of 2 opens PrivilegeOrderActivity
 * with that item's ids. pageNum, isRefreshing and showLoading are shared between the listeners and
 * the network callbacks, so they carry state from one request to the next.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.PrivilegeAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.GetPrivilegListRequest;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.PrivilegeListBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PrivilegeRentActivity extends BaseActivity {

    @BindView(R.id.ll_no_car)
    LinearLayout noCarView;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private PrivilegeAdapter adapter;

    private String cityId;
    /**
     * type is expected to be "5", "6" or "7" for the toolbar title; any other value leaves the
     * toolbar untouched, and the value is passed on unchanged to the order screen.
     */
    private String type;
    private int pageNum = 1;
    /**
     * Holds the most recent response, which has only the latest page; privilegeList keeps the
     * accumulated rows, which onItemClick reads.
     */
    private PrivilegeListBean privilegeListBean;
    private List<PrivilegeListBean.PrivilegeData> privilegeList = new ArrayList<>();
    /**
     * Set by the load-more listener so the next successful response appends to privilegeList instead
     * of replacing it; the success handler then sets it back to false.
     */
    private boolean isRefreshing = false;
    /**
     * Cleared when a response arrives within one second, so the delayed runnable skips the dialog;
     * each new request sets it back to true.
     */
    private boolean showLoading = true;
    private String eventId;

    @Override
    protected void initViews() {
        // Missing cityId or eventId extras become empty strings, and both are sent with every list
        // request.
        cityId = getIntent().getExtras().getString("cityId", "");
        eventId = getIntent().getExtras().getString("eventId", "");
        mRvList.refresh();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_privilege_rent);
        ButterKnife.bind(this);

        type = getIntent().getExtras().getString("type");
        switch (type){
            case "5":
                initToolbar(getString(R.string.night_privilege));
                setToolbarColor(getResources().getColor(R.color.white));
                break;
            case "6":
                initToolbar(getString(R.string.weekend_privilege));
                setToolbarColor(getResources().getColor(R.color.white));
                break;
            case "7":
                initToolbar(getString(R.string.holidays_privilege));
                setToolbarColor(getResources().getColor(R.color.white));
                break;
        }

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);

        // A status of 0 shows a data-error toast, 1 starts the verification check, and any other
        // status does nothing.
        adapter = new PrivilegeAdapter() {
            @Override
            public void onItemClick(int position) {
                if (privilegeList.get(position).getStatus() == 0) {
                    ToastUtils.show(PrivilegeRentActivity.this, PrivilegeRentActivity.this.getString(R.string.data_error));
                } else if (privilegeList.get(position).getStatus() == 1) {
                    checkUserStatusAndOrder(position);
                }
            }
        };

        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(lRecyclerViewAdapter);

        mRvList.setLoadMoreEnabled(false);

        // Both listeners set pageNum before calling loadPrivilegeList, which reads it when building
        // the request: refresh resets it to 1, while load-more adds one and marks the response to
        // be appended.
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum += 1;
                isRefreshing = true;
                loadPrivilegeList();
            }
        });
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadPrivilegeList();
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    /**
     * Fetches one page of privilege offers and updates the list; startTime lets both callbacks
     * tell whether the one-second dialog delay has already passed.
     */
    public void loadPrivilegeList() {
        final long startTime = System.currentTimeMillis();
        showLoading = true;
        // The loading dialog only appears if the request is still running after one second
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (showLoading) {
                    LoadingDialog.getInstance().show(PrivilegeRentActivity.this);
                }
            }
        }, 1000);
        // Coordinates come from shared preferences with "0" as the default, and appending "" turns
        // whatever object is stored into a String.
        String lat = SharedPreferencesUtils.get(this, "map_lat", "0") + "";
        String lng = SharedPreferencesUtils.get(this, "map_lng", "0") + "";
        // Example: on the first load pageNum is 1, so the request carries page "1"; after one
        // load-more it carries "2".
        GetPrivilegListRequest request = new GetPrivilegListRequest(ServerApi.USER_ID, ServerApi.TOKEN, cityId, eventId, lat, lng, pageNum + "");
        netManager.getData(ServerApi.Api.GET_PRIVILEGE_LIST, request, new JsonCallback<PrivilegeListBean>(PrivilegeListBean.class) {
            @Override
            public void onSuccess(PrivilegeListBean o, Call call, Response response) {
                privilegeListBean = o;
                // A null body or null data skips the list update but still reaches the dialog
                // handling below.
                if (privilegeListBean != null && privilegeListBean.getData() != null) {
                    if (!isRefreshing) {
                        privilegeList.clear();
                    } else {
                        // isRefreshing is always true in this branch, so this sets it to false and
                        // later non-refresh responses replace the list again.
                        isRefreshing = isRefreshing ? false : true;
                    }
                    privilegeList.addAll(privilegeListBean.getData());

                    // An empty accumulated list swaps in the no-car view; otherwise the list is
                    // shown and the adapter receives the whole accumulated list.
                    if (privilegeList.size() == 0) {
                        mRvList.setVisibility(View.GONE);
                        noCarView.setVisibility(View.VISIBLE);
                    } else {
                        mRvList.setVisibility(View.VISIBLE);
                        noCarView.setVisibility(View.GONE);
                        adapter.setData(privilegeList);
                    }

                }

                // Before one second has passed the dialog isn't shown yet, so clearing showLoading
                // stops the queued runnable; after that the dialog is up and is hidden directly.
                // Example: a reply at 400 ms only clears the flag, while one at 1500 ms hides the
                // dialog.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(PrivilegeRentActivity.this);
                }
                mRvList.refreshComplete(10);
            }


            @Override
            public void onErrors(String errrCode, String msg) {
                // Uses the same dialog timing as the success path; an error always hides the list,
                // shows the empty view and toasts the server message.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(PrivilegeRentActivity.this);
                }
                mRvList.setVisibility(View.GONE);
                noCarView.setVisibility(View.VISIBLE);

                ToastUtils.show(PrivilegeRentActivity.this, msg);
                mRvList.refreshComplete(10);
            }
        });

    }

    /**
     * Requests the user's status and, if allowed, opens the order screen for the row at index in
     * privilegeList; the error callback is empty, so a failed status request gives no feedback.
     */
    private void checkUserStatusAndOrder(final int index) {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.USER_GET_STATUS, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                try {
                    // Status 2 means the user is verified and may place an order
                    if ((double) o == 2) {
                        Bundle bundle = new Bundle();
                        // Each id is turned into a string by concatenation before it goes into the
                        // bundle for PrivilegeOrderActivity.
                        bundle.putString("eventId", privilegeList.get(index).getEventId() + "");
                        bundle.putString("companyTypeId", privilegeList.get(index).getCompanyVehicleTypeId() + "");
                        bundle.putString("companyId", privilegeList.get(index).getCompanyId() + "");
                        bundle.putString("type", type);
                        bundle.putString("shopId", privilegeList.get(index).getShopId() + "");
                        openActivity(PrivilegeOrderActivity.class, bundle);
                    } else {
                        ToastUtils.show(PrivilegeRentActivity.this, PrivilegeRentActivity.this.getString(R.string.str_no_verify));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String errrCode, String msg) {

            }
        });
    }
}
