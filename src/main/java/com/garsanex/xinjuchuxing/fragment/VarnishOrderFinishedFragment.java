/*
 * Shows the signed-in user's finished orders in a pull-to-refresh, load-more list, fetched one
 * page at a time with order type 2. bindViews wires up the list, adapter and listeners. onStart
 * picks between the list and the not-signed-in panel from the stored user id, and it may start a
 * refresh. Every refresh or load-more calls loadOrders, whose callback switches between the list,
 * the empty-orders panel and the hint panel. pageIndex and orderListBean are shared between the
 * listeners and that callback.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * 已完成订单页
 */
public class VarnishOrderFinishedFragment extends BaseFragment {
    /**
     * Bound fields are package-private so the binder class in this package can assign them
     * directly; a private field would break binding.
     */
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;

    private OrderRentingAdapter orderAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    /**
     * Holds the page-0 response, and later pages are appended into its data list, so it holds
     * every order the adapter shows.
     */
    private OrderListBean orderListBean;

    /**
     * Zero-based page number sent with each request. A refresh resets it to 0 and a load-more
     * increments it before the request; a failed load-more steps it back.
     */
    private int pageIndex = 0;
    private boolean dataLoaded = false;

    public static Fragment newInstance() {
        return new VarnishOrderFinishedFragment();
    }


    @Override
    protected void initViews() {
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The layout is shared with the renting-orders page, so this page hides the rent button
        // and sets its own no-order hint.
        btnToRent.setVisibility(View.GONE);
        tv_hint.setText(R.string.str_no_order1);
        //init order list
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        // Uses type 2, the same value both listeners below pass to loadOrders.
        orderAdapter = new OrderRentingAdapter(2, getContext());
        //setAdapter
        lRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        mRvList.setAdapter(lRecyclerViewAdapter);
        //添加下拉刷新和上拉加载回调
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0, so the callback replaces the list rather than
                // appending to it.
                pageIndex = 0;
                loadOrders(pageIndex, 2, true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after a refresh loads page 0, two load-mores request pages 1 and 2; if
                // page 2 comes back empty, the list is marked as having no more.
                pageIndex++;
                loadOrders(pageIndex, 2, true);
            }
        });
        //主题色
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    /**
     * Calls the list's refresh(); onStart calls this while dataLoaded is false.
     */
    public void refreshList(){
        mRvList.refresh();
    }
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(">>>>>>>>>>>>>>>>>OrderFinishedFragment-----onStart");
        // The default is an empty string, so a missing key counts as not signed in.
        String userId = (String) SharedPreferencesUtils.get(activity, "user_id","");
        if (!TextUtils.isEmpty(userId)) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if (!dataLoaded){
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

    public void loadOrders(final int page, int type, final boolean isTop) {
        // Page and type are sent as strings. User id and token come from ServerApi, not from the
        // preference value read in onStart.
        OrderListRequest orderListRequest = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN,String.valueOf(type),String.valueOf(page),"1");
        netManager.getData(ServerApi.Api.ORDER_LIST,orderListRequest, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean bean, Call call, Response response) {
                // orderListBean takes the bean even when it is null or empty; in that case the
                // no-orders panel replaces the list.
                if (page == 0){
                    orderListBean = bean;
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0){
                        //有订单数据
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        orderAdapter.setOrders(bean.getData());
                    }else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                }else {
                    // Later pages append to the page-0 list and pass the whole list to the
                    // adapter, so 10 orders followed by 10 more gives the adapter 20; an empty
                    // page instead marks the end.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0){
                        orderListBean.getData().addAll(bean.getData());
                        orderAdapter.setOrders(orderListBean.getData());
                    }else {
                        mRvList.setNoMore(true);
                    }
                }
                // The success path and both error branches end by calling refreshComplete(10) on the list.
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                // After the base handling, an expired session hides the list behind the
                // not-signed-in panel.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String errorCode, String msg) {
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                // Error code -101 hides the list and the empty panel and shows the hint panel with
                // the check-network text; only bindViews sets the no-order hint back.
                if ("-101".equals(errorCode)){
                    mRvList.refreshComplete(10);
                    tv_hint.setText(R.string.str_check_net);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                }else {
                    // Any other error shows the server message as a toast and leaves the visible
                    // panels as they were.
                    ToastUtils.show(activity, msg);
                    mRvList.refreshComplete(10);
                }
            }
        });
    }
}
