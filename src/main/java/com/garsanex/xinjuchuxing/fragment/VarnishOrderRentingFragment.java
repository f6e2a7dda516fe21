/*
 * Shows the signed-in user's current rental orders in a pull-to-refresh, load-more list, fetched
 * page by page with order type 1, and its rent button opens MainActivity. bindViews sets up the
 * list, adapter and listeners. onStart chooses between the list and the not-signed-in panel from
 * the stored user id. Refresh and load-more both go through loadOrders, whose callback keeps
 * pageIndex and orderListBean in step and switches between the list, the empty-orders panel and
 * the hint panel.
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

/**
 * 租车中的订单页
 */
public class VarnishOrderRentingFragment extends BaseFragment {
    /**
     * These fields stay package-private because the binder class in this package writes them
     * directly.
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
     * Keeps the page-0 response; its data list grows as later pages are appended, and it is what
     * the adapter is given.
     */
    private OrderListBean orderListBean;

    /**
     * Zero-based page number sent with each request; only a refresh sets it back to 0, and a
     * failed load-more steps it back to the previous page.
     */
    private int pageIndex = 0;
    private boolean dataLoaded = false;

    public static Fragment newInstance() {
        return new VarnishOrderRentingFragment();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Passes clicks to this fragment's onClick, which opens MainActivity for this button.
        btnToRent.setOnClickListener(this);
        // Both order pages share one layout; this page keeps the rent button visible and sets its
        // own no-order hint.
        tv_hint.setText(R.string.str_no_order);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        // Type 1 matches the value both listeners pass to loadOrders, so the adapter and the
        // requests use the same order type.
        orderAdapter = new OrderRentingAdapter(1, getContext());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        mRvList.setAdapter(lRecyclerViewAdapter);
        //添加下拉刷新和上拉加载回调
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asking for page 0 makes the callback replace the stored list instead of
                // appending to it.
                pageIndex = 0;
                loadOrders(pageIndex, 1, true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: a refresh loads page 0, then load-mores ask for pages 1, 2 and so on
                // until a page comes back empty.
                pageIndex++;
                loadOrders(pageIndex, 1, true);
            }
        });
        //主题色
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }


    /**
     * Calls the list's refresh(); onStart uses this while dataLoaded is false.
     */
    public void refreshList(){
        mRvList.refresh();
    }
    @Override
    public void onClick(View v) {
        // The base handler runs first; ids other than the rent button get no further handling
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_to_rent:
                openActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(">>>>>>>>>>>>>>>>>OrderRentingFragment----------onStart");
        // A missing user id falls back to an empty string, which is treated as not signed in.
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
        // Type and page are sent as strings, with user id and token taken from ServerApi.
        OrderListRequest orderListRequest = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN,String.valueOf(type),String.valueOf(page),"1");
        netManager.getData(ServerApi.Api.ORDER_LIST,orderListRequest, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean bean, Call call, Response response) {
                if (page == 0){
                    //第一的时候直接添加
                    orderListBean = bean;
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0){
                        //有订单数据
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        orderAdapter.setOrders(bean.getData());
                    }else {
                        //没有订单数据
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                }else {
                    //已经刷新过后，如果数据大于0的时候再去添加
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0){
                        // Example: 10 orders on page 0 and 10 on page 1 leave 20 in orderListBean,
                        // and the whole list goes to the adapter.
                        orderListBean.getData().addAll(bean.getData());
                        orderAdapter.setOrders(orderListBean.getData());
                    }else {
                        //到达总页数时再往下拉
                        mRvList.setNoMore(true);
                    }
                }
                // The success path and both error branches call refreshComplete(10) on the list
                // before returning.
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                // An expired session, after the base handling, hides the list and shows the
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
                if ("-101".equals(errorCode)){
                    //无网络
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                }else {
                    // Other errors only show the server message as a toast; the panels are left as
                    // they were.
                    ToastUtils.show(activity, msg);
                    mRvList.refreshComplete(10);
                }
            }
        });
    }
}
