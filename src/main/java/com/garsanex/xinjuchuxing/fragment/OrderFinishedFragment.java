/*
 * Shows the signed-in user's type 2 orders in a pull-to-refresh list that can load more pages. If
 * no user id is stored, or a request fails with error code -101, it shows a hint panel instead.
 * bindViews sets up the list, the adapter and two listeners. onStart chooses between the list and
 * the rlNoLogin panel and starts a refresh. Both listeners call loadOrders, whose callback either
 * replaces or appends rows. pageIndex and orderListBean are shared by the listeners and the
 * callback, so later pages are only appended after page 0 has filled orderListBean.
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

public class OrderFinishedFragment extends BaseFragment {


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
    private OrderRentingAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Refresh resets this to 0 and each load-more that returns rows moves it to that page, so the
     * requests go out as pages 0, 1, 2 and so on.
     */
    private int pageIndex = 0;//当前页
    /**
     * Holds all rows loaded so far: page 0 sets it, and each later non-empty page is appended to
     * its data list.
     */
    private OrderListBean orderListBean;
    private boolean dataLoaded = false;

    @Override
    protected void initViews() {
    }

    public static Fragment newInstance() {
        return new OrderFinishedFragment();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Hidden here, so the empty-state hint appears without the button.
        btnToRent.setVisibility(View.GONE);
        tv_hint.setText(R.string.str_no_order1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        // The 2 given to the adapter is the same type value sent in every loadOrders call below.
        adapter = new OrderRentingAdapter(2,getContext());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(lRecyclerViewAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always goes back to page 0, so the callback replaces the rows instead of
                // appending to them.
                pageIndex = 0;
                loadOrders(pageIndex,2,true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter only moves once the next page arrives, so the first load-more after
                // a refresh asks for page 1.
                loadOrders(pageIndex + 1,2,true);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    public void refreshList() {
        // Starts the list's refresh, which runs the OnRefreshListener set in bindViews and so
        // loads page 0.
        mRvList.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(">>>>>>>>>>>>>>>>>OrderFinishedFragment-----onStart");
        // An empty stored user id counts as signed out: the list is hidden, rlNoLogin is shown,
        // and no request is sent.
        String userId = (String) SharedPreferencesUtils.get(activity, "user_id", "");
        if(!TextUtils.isEmpty(userId)){
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if(!dataLoaded){
                refreshList();
            }
        }else{
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_renting_or_finished;
    }

    /**
     * Sends type and page as strings. page is final because the anonymous callback reads it to
     * choose between replacing and appending.
     */
    public void loadOrders(final int page, int type, boolean isShowProgress) {
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(type), String.valueOf(page));
        netManager.getData(ServerApi.Api.ORDER_LIST, request, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean result, Call call, Response response) {
                // Example: a refresh returns 10 orders, so page 0 stores them and the adapter
                // shows 10. A load-more for page 1 returns 5, which are appended and the adapter
                // gets all 15. A later page with no data calls setNoMore(true) and leaves the rows
                // as they are.
                if(page == 0){
                    orderListBean = result;
                    // On page 0, a null result, a null list or an empty list all show
                    // noOrderLayout in place of the list.
                    if(result == null || result.getData() == null || result.getData().size() <= 0){
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }else {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setOrders(result.getData());
                    }
                }else {
                    if(result != null && result.getData() != null && result.getData().size() > 0){
                        pageIndex = page;
                        orderListBean.getData().addAll(result.getData());
                        adapter.setOrders(orderListBean.getData());
                    }else {
                        mRvList.setNoMore(true);
                    }
                }
                // Runs at the end of every success branch, so the header or footer indicator
                // always stops.
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                // After the base class has handled the expired login, the list is replaced by the
                // no-login panel.
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }
            @Override
            public void onErrors(String errorCode, String errorMsg) {
                // Only error code -101 shows the no-login panel with the str_check_net hint and
                // hides both the list and the empty layout. Any other code shows errorMsg as a
                // toast and keeps the rows already shown.
                if("-101".equals(errorCode)){
                    mRvList.refreshComplete(10);
                    tv_hint.setText(R.string.str_check_net);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                }else{
                    ToastUtils.show(activity,errorMsg);
                    mRvList.refreshComplete(10);
                }
            }
        });
    }


}
