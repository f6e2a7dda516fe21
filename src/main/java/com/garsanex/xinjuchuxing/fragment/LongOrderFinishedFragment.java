/*
 * Shows a paged list of long-rental orders from GET_LONG_ORDER_LIST, with an optional HTML prompt
 * above it. bindViews installs refresh and load-more listeners that reset or advance pageIndex and
 * call loadOrders. onStart checks the stored user_id before calling refresh(). On page 0 the
 * callback shows the server prompt, copies the result list into a new LongOrderListBean and
 * switches between the empty panel and the list. Later pages append to the list held by that bean.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.text.Html;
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

public class LongOrderFinishedFragment extends BaseFragment {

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
     * The prompt view. Only a page-0 response with a non-empty prompt changes it, and no code here
     * hides it again, so an old prompt stays visible after a later empty one.
     */
    @BindView(R.id.text_hint)
    TextView mTextHint;
    private int pageIndex = 0;
    /**
     * A bean this fragment creates on each page-0 response, holding only the result list. Later
     * pages append to that list.
     */
    private LongOrderListBean orderListBean;
    private LongOrderRentingAdapter orderAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private boolean hasLoaded = false;

    public static Fragment newInstance() {
        LongOrderFinishedFragment fragment = new LongOrderFinishedFragment();
        return fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindViews() {
        super.bindViews();
        btnToRent.setOnClickListener(this);
        tv_hint.setText(R.string.str_no_order);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        // This adapter gets mode 2; the business fragment passes 1 to its adapter.
        orderAdapter = new LongOrderRentingAdapter(2, getContext());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        mRvList.setAdapter(lRecyclerViewAdapter);
        //2.设置能够刷新
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the callback rebuild the cached bean instead of
                // appending.
                pageIndex = 0;
                loadOrders(pageIndex, 1, true);

            }
        });
        // 3.设置能够加载跟多
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and any page above 0 is handled as an
                // append.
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
        LogUtils.log(">>>>>>>>>>>>>>>>>LongOrderFinishedFragment----------onStart");
        // Logged in means a non-empty stored user_id. A missing key falls back to "" and counts as
        // logged out.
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
        return R.layout.lone_fragment_renting_or_finished;
    }


    /**
     * l is sent as the third request field and page as the fourth, both as strings; both listeners
     * pass 1 for l.
     */
    public void loadOrders(final int page, int l, boolean isShowLoading) {
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(l), String.valueOf(page));
        netManager.getData(ServerApi.Api.GET_LONG_ORDER_LIST, request, new JsonCallback<LongOrderListBean>(LongOrderListBean.class) {
            @Override
            public void onSuccess(LongOrderListBean orderListBean, Call call, Response response) {
                if (page == 0) {
                    // TextUtils.isEmpty is true for null as well as "", so only a real prompt is
                    // rendered. Html.fromHtml turns its markup into styled text.
                    if(!TextUtils.isEmpty(orderListBean.getPrompt())){
                        mTextHint.setText(Html.fromHtml(orderListBean.getPrompt()));
                        mTextHint.setVisibility(View.VISIBLE);
                    }
                    // Only the result list is carried into the new bean; the prompt and any other
                    // response fields are not kept.
                    LongOrderFinishedFragment.this.orderListBean = new LongOrderListBean();
                    LongOrderFinishedFragment.this.orderListBean.setResultList(orderListBean.getResultList());
                    if (LongOrderFinishedFragment.this.orderListBean != null
                            && LongOrderFinishedFragment.this.orderListBean.getResultList() != null
                            && LongOrderFinishedFragment.this.orderListBean.getResultList().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        // The adapter gets the list from the cached bean, which is the same list
                        // that later pages append to.
                        orderAdapter.setOrders(LongOrderFinishedFragment.this.orderListBean.getResultList());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    if (orderListBean != null && orderListBean.getResultList() != null
                            && orderListBean.getResultList().size() > 0) {
                        // Appends the new page to the cached list. For example, 10 cached orders
                        // plus 10 returned gives 20, and all 20 go back to the adapter.
                        LongOrderFinishedFragment.this.orderListBean.getResultList().addAll(orderListBean.getResultList());
                        orderAdapter.setOrders(LongOrderFinishedFragment.this.orderListBean.getResultList());
                    } else {
                        // An empty later page marks the list as having no more data, and pageIndex
                        // stays advanced.
                        mRvList.setNoMore(true);
                    }
                }
                // Called after every success path so the list leaves its refreshing or loading
                // state.
                mRvList.refreshComplete(10);

            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                // An expired login hides the list and shows the not-logged-in panel after the base
                // handling.
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String string, String message) {
                if (page > 0 && page == pageIndex) {
                    pageIndex = page - 1;
                }
                // Error code "-101" reuses the login panel with the check-network text, and hides
                // both the list and the empty panel.
                if ("-101".equals(string)) {
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    // Other errors show the server message and end the refresh without changing
                    // any panel.
                    ToastUtils.show(activity,message);
                    mRvList.refreshComplete(10);
                }
            }
        });
    }

}
