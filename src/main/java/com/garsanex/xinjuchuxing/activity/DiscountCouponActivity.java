/*
 * Lists the user's discount coupons in a paged pull-to-refresh list and redeems new ones from a
 * typed code. initLayout reads price and turnTag from the intent, maps turnTag to couponType,
 * builds the adapter chain and loads page 0. Pull-to-refresh resets pageIndex to 0 and load-more
 * increments it, and both call loadCoupons. loadCoupons keeps the page-0 result in couponListBean
 * and appends later pages to its data list. A successful redemption clears the input and reloads
 * the list, while onStart switches between the list and the not-logged-in panel based on the
 * stored user_id.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.CouponAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CouponListRequest;
import com.garsanex.xinjuchuxing.net.request.ReddeemRequest;
import com.garsanex.xinjuchuxing.net.result.CouponListBean;
import com.garsanex.xinjuchuxing.net.result.RedeemCodeBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 优惠劵 页面
 */
public class DiscountCouponActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.tv_pastcoupon)
    TextView tv_pastcoupon;
    @BindView(R.id.ll_nomore)
    LinearLayout ll_nomore;
    @BindView(R.id.ll_cdkey)
    LinearLayout ll_cdkey;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.et_cdkey)
    EditText et_cdkey;

    /**
     * Holds the page-0 response; later pages are added into its data list, so a page-0 load must
     * have set it before any higher page arrives.
     */
    private CouponListBean  couponListBean;
    private CouponAdapter couponAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;

    private String price;
    private String turnTag;
    /**
     * Set to 3 when turnTag is "RechargePayActivity", 1 for "NewMenuFragment", and left at the int
     * default 0 for any other tag; it is sent with every list request.
     */
    private int couponType;
    /**
     * Read by the delayed runnable in requestRedeemCode; a redeem response that arrives within
     * 1000 ms sets it to false.
     */
    private boolean firstRequest = true;


    /**
     * Page number sent to the server, starting at 0.
     */
    private int pageIndex = 0;


    private void requestRedeemCode(final String redeemCode){
        long times = System.currentTimeMillis();

        final long  startTime = times;
        firstRequest = true;

        // Only show the loading dialog if the request takes longer than a second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable fires, 1000 ms after the request starts, not
                // when it is posted.
                if (firstRequest){
                    LoadingDialog.getInstance().show(DiscountCouponActivity.this);
                }
            }
        },1000);

        /*
         * 兑换优惠券
         * */
        ReddeemRequest  reddeemRequest=new ReddeemRequest(ServerApi.USER_ID,redeemCode);
        // The request carries ServerApi.USER_ID and the trimmed code from onClick.
        netManager.getData(ServerApi.Api.GET_REDEEMCODE, reddeemRequest, new JsonCallback<RedeemCodeBean>(RedeemCodeBean.class) {
            @Override
            public void onSuccess(RedeemCodeBean redeemCodeBean, Call call, Response response) {
                long currentTime = System.currentTimeMillis();
                long loadTime = currentTime - startTime;
                // Elapsed time is compared with the 1000 ms delay. Below it, the runnable has not
                // fired yet, so firstRequest is cleared before it runs; at or above it, the
                // runnable has already run and the dialog is hidden here. For example, a reply at
                // 400 ms clears the flag, while a reply at 1500 ms calls hideDialog.
                if (loadTime < 1000){
                    firstRequest = false;
                }else {
                    LoadingDialog.getInstance().hideDialog(DiscountCouponActivity.this);
                }
                et_cdkey.setText("");
                ToastUtils.show(DiscountCouponActivity.this, "恭喜你,兑换成功!");
                // Reloads from page 0 so the redeemed coupon can appear in the
                // list.
                pageIndex = 0;
                loadCoupons(pageIndex, true);
            }

            @Override
            public void onErrors(String s, String message) {
                long currentTime = System.currentTimeMillis();
                long loadTime = currentTime - startTime;
                // Same timing rule as in onSuccess, so the error path also settles the dialog and
                // the flag.
                if (loadTime < 1000){
                    firstRequest = false;
                }else {
                    LoadingDialog.getInstance().hideDialog(DiscountCouponActivity.this);
                }
                ToastUtils.show(DiscountCouponActivity.this, message);
            }
        });
    }

    /**
     * Registers this activity as the click listener for the redeem and past-coupon views; it must
     * run after ButterKnife.bind, because the fields are null before then.
     */
    private void bindClickListeners(){
        ll_cdkey.setOnClickListener(this);
        tv_pastcoupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_pastcoupon:
                openActivity(PastCouponActivity.class);
                // This screen is finished after the past-coupon screen opens, so going back from
                // there does not return here.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.ll_cdkey:
                // The code is trimmed first, so a blank or whitespace-only entry shows the no_cdk
                // toast and sends no request.
                String cDkey = et_cdkey.getText().toString().trim();
                if (cDkey ==null || TextUtils.isEmpty(cDkey)){
                    ToastUtils.show(DiscountCouponActivity.this,getResources().getString(R.string.no_cdk));
                }else {
                    requestRedeemCode(cDkey);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // user_id is read from SharedPreferences with "" as the default. A non-empty value shows
        // the list, and an empty or missing one shows the rlNoLogin panel instead. This runs on
        // every start, so coming back after a login switches the views.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(this, "user_id", ""))) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            mRvList.refresh();
        }else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_discountcoupon);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.text_coupon));
        setToolbarColor(getResources().getColor(R.color.white));

        bindClickListeners();

        // Both values come from the intent's extras bundle; a null price is later sent as "" by
        // loadCoupons.
        this.price = getIntent().getExtras().getString("price");
        this.turnTag = getIntent().getExtras().getString("turnTag");

        switch (turnTag) {
            case "RechargePayActivity":
                couponType = 3;
                break;
            case "NewMenuFragment":
                couponType = 1;
                break;
            default:
                break;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);
        couponAdapter = new CouponAdapter(DiscountCouponActivity.this,turnTag);
        // couponAdapter is wrapped in an LRecyclerViewAdapter for the LRecyclerView, and coupon
        // data is always pushed into couponAdapter itself.
        lRecyclerAdapter = new LRecyclerViewAdapter(couponAdapter);
        mRvList.setAdapter(lRecyclerAdapter);
        loadCoupons(pageIndex, true);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadCoupons(pageIndex, true);
            }
        });

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more requests the next page; after two load-mores the request carries
                // page "2".
                pageIndex += 1;
                loadCoupons(pageIndex, true);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置头部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置底部加载颜色
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));//设置底部加载文字提示
    }

    public void loadCoupons(final int page, boolean flag) {

        // Request fields are ServerApi.USER_ID, ServerApi.TOKEN, price or "" when null, the page
        // as a decimal string, and couponType.
        CouponListRequest couponListRequest=new CouponListRequest( ServerApi.USER_ID, ServerApi.TOKEN, price==null?"":price,String.valueOf(page),this.couponType);

        netManager.getData(ServerApi.Api.GET_DISCOUNT_COUPON, couponListRequest, new JsonCallback<CouponListBean>(CouponListBean.class) {
            @Override
            public void onSuccess(CouponListBean bean, Call call, Response response) {
                // Page 0 replaces couponListBean and chooses between the list and the empty
                // layout; a null bean, null data or an empty list shows noOrderLayout.
                if (page == 0) {
                    couponListBean = bean;
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        couponAdapter.setCoupons(bean.getData());
                    }else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                }else {
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        // Later pages are appended to the stored page-0 list, and the whole list
                        // is handed back to the adapter; an empty page marks the list as having no
                        // more items.
                        couponListBean.getData().addAll(bean.getData());
                        couponAdapter.setCoupons(couponListBean.getData());
                    }else {
                        mRvList.setNoMore(true);
                    }
                }
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                // After the base handling, the not-logged-in panel is shown in place of the list.
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String s, String message) {
                // For code "-101", the not-logged-in panel is reused with its hint text replaced
                // by str_check_net and the list is hidden. Any other code shows the empty layout
                // when page 0 fails and toasts the server message.
                if (page > 0 && page == pageIndex) {
                    pageIndex = page - 1;
                }
                if("-101".equals(s)){
                    noOrderLayout.setVisibility(View.VISIBLE);
                    mRvList.refreshComplete(10);

                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                }else {
                    if (page == 0) {
                        noOrderLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.show(DiscountCouponActivity.this, message);
                    mRvList.refreshComplete(10);
                }
            }
        });
    }

    @Override
    protected void initViews() {

    }
}
