/*
 * Lists the user's past coupons in a list that supports pull-to-refresh and load-more. initLayout
 * builds the list, wraps CouponAdapter in an LRecyclerViewAdapter and requests page 0. A refresh
 * goes back to page 0 and a load-more asks for the next page, both through loadCoupons. onStart
 * shows the list only when a user id is stored, and otherwise shows the not-logged-in layout. The
 * response callbacks choose between the list, the empty layout and the not-logged-in layout, which
 * also shows the network-error hint.
 */
package com.garsanex.xinjuchuxing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.CouponAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CouponListRequest;
import com.garsanex.xinjuchuxing.net.result.CouponListBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 过往优惠券
 */

public class PastCouponActivity extends BaseActivity {
    @BindView(R.id.tv_coupon_introduction)
    TextView tvCouponIntroduction;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;

    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;

    @BindView(R.id.rvList)
    LRecyclerView mRvList;

    private CouponAdapter couponAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Zero-based page number shared by the refresh and load-more listeners; after one refresh and
     * then two load-mores it is 2.
     */
    private int pageIndex = 0;
    private List<CouponListBean.DataBean> pastCoupons;
    private CharSequence noLoginHint;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pastcoupon);
        ButterKnife.bind(this);
        noLoginHint = tv_hint.getText();
        initToolbar(getString(R.string.past_coupon_foruse));
        setToolbarColor(getResources().getColor(R.color.white));

        bindClickListeners();

        //1、使用线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);

        couponAdapter = new CouponAdapter(this, "");
        // The list view is given the wrapper rather than CouponAdapter itself, so it can add its
        // refresh header and load-more footer.
        wrapperAdapter = new LRecyclerViewAdapter(couponAdapter);
        mRvList.setAdapter(wrapperAdapter);

        // Requests the first page as soon as the list is set up.
        loadCoupons(pageIndex, true);

        //3.1下拉刷新
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 sends onSuccess down its first-page branch again, which can
                // switch to the empty layout.
                pageIndex = 0;
                loadCoupons(pageIndex, true);
            }
        });

        //3.2监听滑动到底部自动请求网络
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so the request carries the new page number.
                pageIndex++;
                loadCoupons(pageIndex, true);
            }
        });

        //4.设置刷新进度的颜色
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The stored user_id decides the login state; an empty or missing value counts as logged
        // out.
        String user_id = (String) SharedPreferencesUtils.get(PastCouponActivity.this, "user_id", "");
        if (!TextUtils.isEmpty(user_id)) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            mRvList.refresh();
        } else {
            mRvList.setVisibility(View.GONE);
            tv_hint.setText(noLoginHint);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    public void loadCoupons(final int page, final boolean isFrontBack) {
        CouponListRequest request = new CouponListRequest(ServerApi.USER_ID, ServerApi.TOKEN, "", String.valueOf(page),2);
        netManager.getData(ServerApi.Api.GET_DISCOUNT_COUPON, request, new JsonCallback<CouponListBean>(CouponListBean.class) {
            @Override
            public void onSuccess(CouponListBean result, Call call, Response response) {
                List<CouponListBean.DataBean> data = result.getData();
                // Only page 0 chooses between the list and the empty layout; an empty later page
                // never shows the empty layout and instead tells the list that there is nothing
                // more to load.
                if (page == 0) {
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        pastCoupons = data;
                        couponAdapter.setCoupons(data);
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        // A non-empty later page is appended to the earlier pages.
                        pastCoupons.addAll(data);
                        couponAdapter.setCoupons(pastCoupons);
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                // An expired login reuses the not-logged-in layout and hides the list.
                tv_hint.setText(noLoginHint);
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String err_code, String err_msg) {
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                // Code "-101" reuses the not-logged-in layout with its hint changed to the
                // network-check message; the empty layout is hidden so that only this layout
                // shows.
                if ("-101".equals(err_code)) {//网络异常
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    // Any other error keeps the current layout and only shows the server's
                    // message.
                    ToastUtils.show(PastCouponActivity.this, err_msg);
                    mRvList.refreshComplete(10);
                }
            }
        });

    }

    private void bindClickListeners() {
    }
}
