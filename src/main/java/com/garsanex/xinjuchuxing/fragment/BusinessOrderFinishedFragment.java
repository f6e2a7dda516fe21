/*
 * Shows a paged list of finished rental orders. onStart checks for a stored user_id and shows the
 * login panel when it is absent, otherwise it starts a refresh. A refresh resets pageIndex to 0
 * and load-more advances it, both calling requestOrders with type 2. A first page replaces
 * orderBean and the adapter contents, later pages are appended to orderBean's list, and responses
 * and errors toggle the empty, login and list views.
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

/**
 * 租车订单（完结）
 */
public class BusinessOrderFinishedFragment extends BaseFragment {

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
     * Zero-based page of the latest loaded request; a refresh sets it to 0, each load-more adds one
     * before requesting, and a load-more that fails with a server error steps it back.
     */
    private int pageIndex = 0;
    private OrderRentingAdapter adapter;
    /**
     * Holds the first page's result, and later pages are appended to its list, which is what the
     * adapter is given.
     */
    private OrderListBean orderBean;
    /**
     * Gates refreshData in onStart; while it is false, every onStart refreshes.
     */
    private boolean loaded = false;

    private LRecyclerViewAdapter lrAdapter;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Setup lives here rather than in initViews because super binds the views first; initViews is
     * left empty.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        btnToRent.setVisibility(View.GONE);
        tv_hint.setText(R.string.str_no_order1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        // Constructed with 2, the same value passed as type in every requestOrders call on this
        // screen.
        adapter = new OrderRentingAdapter(2, getContext());
        lrAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(lrAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                requestOrders(pageIndex, 2, true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after a refresh (page 0) the first load-more asks for page 1 and the
                // next asks for page 2.
                pageIndex = pageIndex + 1;
                requestOrders(pageIndex, 2, true);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    public static Fragment newInstance() {
        return new BusinessOrderFinishedFragment();
    }

    // 刷新页面
    public void refreshData(){
        mRvList.refresh();
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(">>>>>>>>>>>>>>>>>OrderFinishedFragment-----onStart");
        //检测登录
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(activity, "user_id", ""))) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if(!loaded){
                refreshData();
            }
        } else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求列表数据
     * @param page
     * @param type
     */
    public void requestOrders(int page, int type, boolean isShowLoading){

        // type and page are sent as strings, so page 1 of type 2 becomes "1" and "2".
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(type), String.valueOf(page));
        netManager.getData(ServerApi.Api.BUSINESS_RENTCAR_LIST, request, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean result, Call call, Response response) {
                // page is the value captured at call time, so any response to a page-0 request
                // replaces the whole list.
                if (page == 0) { // 第一次请求
                    orderBean = result;
                    if (result!= null && result.getData() != null && result.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setOrders(result.getData());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    // A null or empty later page marks the list as exhausted and leaves the orders
                    // already shown in place.
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        orderBean.getData().addAll(result.getData());
                        adapter.setOrders(orderBean.getData());
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String code, String msg) {
                // This branch reuses the no-login panel with the check-network hint; that text
                // replaces the empty-list text set in bindViews and nothing shown resets it.
                if ("-101".equals(code)) { // 网络异常
                    mRvList.refreshComplete(10);
                    tv_hint.setText(R.string.str_check_net);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                } else {
                    // Other errors toast the server message and keep the current list visible.
                    ToastUtils.show(activity, msg);
                    if (page > 0 && page == pageIndex) {
                        pageIndex = page - 1;
                    }
                    mRvList.refreshComplete(10);
                }
            }
        });
    }

}
