/*
 * Shows the signed-in user's long-term orders in a list with pull-to-refresh and load-more.
 * bindViews wires the list to its adapters, and both list listeners call loadOrderList, with the
 * page number kept in the page field. onStart chooses between the list and the not-logged-in panel
 * from the stored user_id, and starts a refresh while hasLoaded is false. The network callback
 * either replaces the cached orderBean list (page 0) or appends to it. It then hands the whole
 * list to the adapter and switches between the empty, list and no-login views.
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
import com.garsanex.xinjuchuxing.adapter.LongOrderRentingAdapter;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.OrderListRequest;
import com.garsanex.xinjuchuxing.net.result.LongOrderListBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 进行中订单
 */
public class LongOrderRentingFragment extends BaseFragment {
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.text_hint)
    TextView mTextHint;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;
    /**
     * Only wrapAdapter is set on mRvList; order data reaches the rows only through
     * adapter.setOrders.
     */
    private LongOrderRentingAdapter adapter;
    private LRecyclerViewAdapter wrapAdapter;
    /**
     * Holds the results of every page loaded so far. Each page 0 response replaces it and later
     * pages append to it, so an append needs a page 0 response to have arrived first.
     */
    private LongOrderListBean orderBean;


    public static Fragment newInstance() {
        return new LongOrderRentingFragment();
    }

    @Override
    protected void initViews() {

    }

    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Checked in onStart to decide whether a refresh is started there.
     */
    private boolean hasLoaded = false;
    /**
     * Zero-based page index sent with each request: reset to 0 by pull-to-refresh and raised by
     * one per load-more, so the sequence runs 0, 1, 2.
     */
    private int page = 0;
    @Override
    protected void bindViews() {
        super.bindViews();
        // Clicks on this button reach the onClick override below, which opens MainActivity.
        btnToRent.setOnClickListener(this);
        tv_hint.setText(R.string.str_no_order);

        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        adapter = new LongOrderRentingAdapter(1, getContext());
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(wrapAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request sends pageIndex 0, so the callback takes the
                // replace branch and discards earlier pages.
                page = 0;
                loadOrderList(page,0,true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so the first load-more after a refresh
                // asks for page 1.
                page += 1;
                loadOrderList(page,0,true);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置头部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置底部加载颜色
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));//设置底部加载文字提示
    }

    public void autoRefresh() {
        mRvList.refresh();
    }

    @Override
    public void onClick(View v) {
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

        LogUtils.log(">>>>>>>>>>>>>>>>>OrderRentingFragment----------onStart");
        // A user counts as logged in only when a non-empty user_id is stored; a missing key yields
        // the empty default and shows the no-login panel.
        String userId = (String) SharedPreferencesUtils.get(activity, "user_id", "");
        if (!TextUtils.isEmpty(userId)) {
                mRvList.setVisibility(View.VISIBLE);
                rlNoLogin.setVisibility(View.GONE);
            if(!hasLoaded){
                autoRefresh();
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

    // pageIndex 0 replaces the list, later pages are appended
    public void loadOrderList(int pageIndex, int pageSize, boolean showWaitDialog) {
        // The request takes its credentials from ServerApi.USER_ID and ServerApi.TOKEN, not from
        // the user_id read in onStart. Both numbers are sent as strings, page size first and then
        // page index.
        OrderListRequest orderListRequest = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(pageSize), String.valueOf(pageIndex));
        netManager.getData(ServerApi.Api.GET_LONG_ORDER_LIST, orderListRequest, new JsonCallback<LongOrderListBean>(LongOrderListBean.class) {
            @Override
            public void onSuccess(LongOrderListBean orderListBean, Call call, Response response) {
                // pageIndex is the captured argument rather than the page field, so the branch
                // matches the page that was requested even if page changed while waiting.
                if (pageIndex == 0) {
                    if (!TextUtils.isEmpty(orderListBean.getPrompt())) {
                    }
                    // A new bean drops all earlier pages and takes over the response's result list
                    // as the new cache.
                    orderBean = new LongOrderListBean();
                    orderBean.setResultList(orderListBean.getResultList());
                    // A non-empty first page shows the list; a null or empty one hides the list
                    // and shows the no-order layout instead.
                    if (orderBean != null && orderBean.getResultList() != null && orderBean.getResultList().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setOrders(orderBean.getResultList());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    if (orderListBean != null && orderListBean.getResultList() != null && orderListBean.getResultList().size() > 0) {
                        // Adds the new rows to the cached list, then passes the whole combined
                        // list to the adapter again.
                        orderBean.getResultList().addAll(orderListBean.getResultList());
                        adapter.setOrders(orderBean.getResultList());
                    } else {
                        // An empty or null later page marks the list as having no more data to
                        // load.
                        mRvList.setNoMore(true);
                    }
                }
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                // Runs the base handling first, then replaces the list with the no-login panel.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                if (pageIndex > 0 && pageIndex == page) {
                    page = pageIndex - 1;
                }
                // Error code "-101" shows the no-login panel with its hint changed to
                // str_check_net and hides the empty layout. Any other code shows the server
                // message as a toast. Both branches call mRvList.refreshComplete(10), as the success path does.
                if ("-101".equals(errorCode)) {
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    ToastUtils.show(activity, errorMsg);
                    mRvList.refreshComplete(10);
                }
            }
        });
    }


}
