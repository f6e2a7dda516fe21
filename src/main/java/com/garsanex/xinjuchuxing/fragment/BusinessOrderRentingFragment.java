/*
 * Shows a paged list of business rental orders for the signed-in user, fetched from the
 * BUSINESS_RENTCAR_LIST endpoint. bindViews wraps an OrderRentingAdapter in an
 * LRecyclerViewAdapter for the list and registers refresh and load-more listeners. Both listeners
 * go through loadOrders and share the pageIndex counter. onStart checks the stored user_id and
 * either shows the list and calls refresh() or shows the not-logged-in panel. The loadOrders
 * callback replaces the cached orderListBean on page 0 and appends to it on later pages, then
 * switches between the empty, list and login panels.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.adapter.OrderRentingAdapter;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.OrderListRequest;
import com.garsanex.xinjuchuxing.net.result.OrderListBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class BusinessOrderRentingFragment extends BaseFragment {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Zero-based page of the latest request: refresh resets it to 0 and each load-more adds 1, so
     * after a refresh and two load-mores it is 2.
     */
    private int pageIndex = 0;
    /**
     * Holds every page loaded so far. A page-0 response replaces it and later pages append to its
     * data list, so a page-0 response must have set it before any later page arrives.
     */
    private OrderListBean orderListBean;
    private OrderRentingAdapter orderAdapter;
    /**
     * Wrapper handed to the list view; order data itself is always pushed through
     * orderAdapter.setOrders.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private boolean hasLoaded = false;

    public static Fragment newInstance() {
        BusinessOrderRentingFragment fragment = new BusinessOrderRentingFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Clicks go to this fragment's own onClick override, which checks the button id.
        btnToRent.setOnClickListener(this);
        tv_hint.setText(R.string.str_no_order);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        // The first argument, 1, is the mode passed to this adapter; the long-rental fragment
        // passes 2 to its own adapter.
        orderAdapter = new OrderRentingAdapter(1, getContext());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        mRvList.setAdapter(lRecyclerViewAdapter);
        //2.设置能够刷新
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 makes the callback replace the cached list instead of
                // appending to it.
                pageIndex = 0;
                loadOrders(pageIndex, 1, true);

            }

        });
        // 3.设置能够加载跟多
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and the callback treats any page above
                // 0 as an append.
                pageIndex = pageIndex + 1;
                loadOrders(pageIndex, 1, true);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    public void refresh() {
        // Delegates to the list view's refresh(); onStart calls this method for the first load.
        mRvList.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_to_rent) {
            openActivity(MainActivity.class);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(">>>>>>>>>>>>>>>>>OrderRentingFragment----------onStart");
        // A non-empty stored user_id counts as logged in. The "" default makes a missing key count
        // as logged out.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(activity, "user_id", ""))) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if(!hasLoaded){
                refresh();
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


    public void loadOrders(final int page, int isBusiness, boolean isShowLoading) {
        // User id and token come from ServerApi fields, not from the stored user_id checked in
        // onStart. isBusiness and page are sent as strings, so page 2 is sent as "2".
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(isBusiness), String.valueOf(page));
        netManager.getData(ServerApi.Api.BUSINESS_RENTCAR_LIST, request, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean orderListBean, Call call, Response response) {
                // Uses the captured page argument, not the pageIndex field, so each response is
                // handled as the page it requested.
                if (page == 0) {
                    // Page 0 always replaces the cache, whatever the response holds.
                    BusinessOrderRentingFragment.this.orderListBean = orderListBean;
                    if (orderListBean != null && orderListBean.getData() != null
                            && orderListBean.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        orderAdapter.setOrders(orderListBean.getData());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    if (orderListBean != null && orderListBean.getData() != null
                            && orderListBean.getData().size() > 0) {
                        // Appends to the cached list and hands that same list back to the adapter.
                        // For example, 10 cached orders plus 10 new ones gives 20.
                        BusinessOrderRentingFragment.this.orderListBean.getData().addAll(orderListBean.getData());
                        orderAdapter.setOrders(BusinessOrderRentingFragment.this.orderListBean.getData());
                    } else {
                        // An empty later page tells the list nothing more can load; pageIndex
                        // keeps its advanced value.
                        mRvList.setNoMore(true);
                    }
                }
                // Runs after both the replace and the append path, so the list leaves its
                // refreshing or loading state on every success.
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                // After the base handling, an expired login swaps the list for the not-logged-in
                // panel.
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String string, String message) {
                // A failed later page steps the counter back so the next load-more asks for it again.
                if (page > 0 && page == pageIndex) {
                    pageIndex = page - 1;
                }
                // For error code "-101" the login panel is reused with the check-network text.
                // That text replaces the no-order hint until bindViews sets it again.
                if ("-101".equals(string)) {
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    // Any other error only shows the server message and leaves the current panels
                    // as they are.
                    ToastUtils.show(activity,message);
                    mRvList.refreshComplete(10);
                }
            }
        });
    }

}
