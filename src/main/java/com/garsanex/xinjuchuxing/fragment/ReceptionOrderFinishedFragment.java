/*
 * Shows a paged, pull-to-refresh list of orders from the RECETION_ORDER_LIST request, with one
 * layout for an empty result and another for a missing login or a network error. onStart checks
 * the stored user id and, if it is present, starts a refresh. The refresh listener resets
 * pageIndex to 0 and load-more raises it by one; both then call loadOrders. The JSON callback
 * replaces the adapter data for page 0 and appends later pages to orderListBean, which holds the
 * running list. A main-thread event tagged RECEPTION_FINISH_REFRESH also forces a refresh.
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
import com.garsanex.xinjuchuxing.adapter.ReceptionRentingAdapter;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.OrderListRequest;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.ReceptionListBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceptionOrderFinishedFragment extends BaseFragment {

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
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Zero-based page number sent with each request: reset to 0 on refresh and raised by one
     * before each load-more.
     */
    private int pageIndex = 0;
    /**
     * Checked in onStart: while it is false, every onStart with a stored user id starts a refresh.
     */
    private boolean isLoaded = false;
    /**
     * Holds the page-0 response; later pages are appended to its data list, so the adapter always
     * gets the whole list.
     */
    private ReceptionListBean orderListBean;
    private ReceptionRentingAdapter adapter;
    /**
     * Status sent with every request, as the string "0".
     */
    private int orderStatus = 0;

    public static Fragment newInstance() {
        return new ReceptionOrderFinishedFragment();
    }

    /**
     * Runs on the main thread, so it can touch views directly; any tag other than RECEPTION_CANCLE
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOrderList(MessageEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "RECEPTION_FINISH_REFRESH":
                refreshList();

                break;
            default:
                break;

        }
    }

    /**
     * Starts the list's refresh, which fires the OnRefreshListener set in bindViews, so bindViews
     * must have run first.
     */
    public void refreshList() {
        mRvList.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(">>>>>>>>>>>>>>>>>OrderFinishedFragment-----onStart");
        //判断是否登录
        String isLogin = (String) SharedPreferencesUtils.get(activity, "user_id", "");
        if (!TextUtils.isEmpty(isLogin)) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if (!isLoaded) {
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
    protected void initViews() {

    }

    /**
     * Hides the rent button, sets the empty-list hint and wraps ReceptionRentingAdapter in an
     * LRecyclerViewAdapter, which is what LRecyclerView is given.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        EventBus.getDefault().register(this);
        btnToRent.setVisibility(View.GONE);
        tv_hint.setText(R.string.str_no_order1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        adapter = new ReceptionRentingAdapter(2, getContext());
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(wrapperAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadOrders(pageIndex, orderStatus, true);
            }
        });

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request, so after page 0 the first load-more asks for page 1.
                pageIndex++;
                loadOrders(pageIndex, orderStatus, true);

            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));

    }

    /**
     * Builds the request from the stored user id and token, with status and page sent as strings;
     * for example, status 0 and page 2 become "0" and "2".
     */
    public void loadOrders(final int page, int status, boolean isRefresh) {
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(status), String.valueOf(page));
        netManager.getData(ServerApi.Api.RECETION_ORDER_LIST, request, new JsonCallback<ReceptionListBean>(ReceptionListBean.class) {
            @Override
            public void loginOutDate() {
                // When the server reports an expired login, the list is hidden and the
                // not-logged-in layout is shown.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ReceptionListBean orderInfoBean, Call call, Response response) {
                // the first page replaces the list, later pages are appended
                if (page == 0) {
                    orderListBean = orderInfoBean;
                    // A null response, null data or an empty list on page 0 all show the no-order
                    // layout and hide the list.
                    if (null == orderInfoBean || null == orderInfoBean.getData() || orderInfoBean.getData().size() <= 0) {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    } else {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setData(orderInfoBean.getData());
                    }
                } else {
                    if (null == orderInfoBean || null == orderInfoBean.getData() || orderInfoBean.getData().size() <= 0) {
                        // An empty later page marks the list as having no more pages and leaves
                        // the data already shown unchanged.
                        mRvList.setNoMore(true);
                    } else {
                        // Appends to the list held since page 0 and passes the whole list back to
                        // the adapter.
                        orderListBean.getData().addAll(orderInfoBean.getData());
                        adapter.setData(orderListBean.getData());
                    }
                }

                // Ends the refresh or load-more indicator on every success path.
                mRvList.refreshComplete(10);

            }

            @Override
            public void onErrors(String resultCode, String message) {
                // Result code -101 replaces the list with the hint layout and the str_check_net
                // text; any other code shows the server message as a toast. Both branches call
                // refreshComplete so the indicator stops.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                if ("-101".equals(resultCode)) {
                    mRvList.refreshComplete(10);
                    tv_hint.setText(R.string.str_check_net);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(activity, message);
                    mRvList.refreshComplete(10);
                }

            }
        });
    }

}
