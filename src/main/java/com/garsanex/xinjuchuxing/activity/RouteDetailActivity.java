/*
 * Shows the details of one trip in a web view and lets the user share that page to social
 * platforms. initLayout binds the views, sets up the toolbar and web settings, registers click
 * listeners and builds both animators. initViews then reads the order number from the intent,
 * builds the page address and loads it. onClick opens the share panel with the show animator, and
 * each platform row closes the panel and passes its platform name to shareToPlatform. The address
 * in shareUrl is both the page the web view loads and the link that gets shared.
 */
package com.garsanex.xinjuchuxing.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import lib.common.util.DensityUtils;
import base.common.util.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.view.ProgressWebView;

public class RouteDetailActivity extends BaseActivity {

    /**
     * Stays empty unless the launching intent carries an "OrderNo" extra, and it is read only in
     * initViews.
     */
    private String orderNo = "";
    /**
     * Set in initViews and read by shareToPlatform for the link, title link and site link, so it
     * must be assigned before any share tap.
     */
    private String shareUrl;

    @BindView(R.id.web_view)ProgressWebView mWebView;

    /**
     * Hidden in initLayout, and nothing else in this class changes it.
     */
    @BindView(R.id.ll_share_hint) LinearLayout mLlShareHint;
    @BindView(R.id.ll_wechat) LinearLayout mLlWechat;
    @BindView(R.id.ll_wechat_moments) LinearLayout mLlWechatMoments;
    @BindView(R.id.ll_sina) LinearLayout mLlSina;
    @BindView(R.id.ll_qq) LinearLayout mLlQq;
    @BindView(R.id.ll_qzone) LinearLayout mLlQzone;

    /**
     * Panel holding the platform rows. The two animators drive its translationY and the
     * background's alpha, and they also switch both views between VISIBLE and GONE.
     */
    @BindView(R.id.root_share) LinearLayout mRootShare;
    @BindView(R.id.iv_share_dialog_background)ImageView mIvShareDialogBackground;

    /**
     * Both are built once in initLayout and reused for every open and close, so onClick relies on
     * initLayout having run first.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_route_detail);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and every later step in this method uses bound fields.
        ButterKnife.bind(this);

        initToolbar("行程详情");
        setToolbarColor(getResources().getColor(R.color.white));
        mLlShareHint.setVisibility(View.GONE);
        setRightIcon(R.mipmap.ic_share);

        // The animators capture mIvShareDialogBackground and mRootShare when they are built, so
        // creating them before binding would leave them targeting null.
        configureWebView();
        bindClickListeners();
        createShowAnimator();
        createHideAnimator();
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // A missing key yields the empty default, so the request below is sent with an empty
            // orderId rather than failing.
            orderNo = bundle.getString("OrderNo", "");
        }
        // The same address doubles as the shared link. For example, order 123 gives a query of
        // orderId=123&share=false.
        shareUrl = "http://api.rideshare.example//api/order/detail/getTravleDetail.do?orderId=" + orderNo + "&share=false";
        mWebView.loadUrl(shareUrl);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only http and https links are loaded in this web view. Any other scheme returns
                // true, so the web view does not load it.
                if(url.startsWith("http:") || url.startsWith("https:") ) {
                    view.loadUrl(url);
                    return false;
                }
                // Non-web schemes are swallowed
                else{
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("---onPageFinished->");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("-----errorcode---->"+errorCode+"/description------->"+description);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click, and the cases below only add the
        // share panel behaviour.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right:
                // The isRunning check stops a second tap from restarting the 200 ms fade and slide
                // midway.
                if (!showAnimator.isRunning()) {
                    showAnimator.start();
                }
                break;

            case R.id.ll_wechat:
                // Each platform row first closes the panel, then opens the share UI for that
                // single platform.
                hideShareDialog();
                shareToPlatform(Wechat.NAME);
                break;

            case R.id.ll_wechat_moments:
                hideShareDialog();
                shareToPlatform(WechatMoments.NAME);
                break;

            case R.id.ll_sina:
                hideShareDialog();
                shareToPlatform(SinaWeibo.NAME);
                break;

            case R.id.ll_qq:
                hideShareDialog();
                shareToPlatform(QQ.NAME);
                break;

            case R.id.ll_qzone:
                hideShareDialog();
                shareToPlatform(QZone.NAME);
                break;

            // Tapping the dimmed background closes the panel without sharing.
            case R.id.iv_share_dialog_background:
                hideShareDialog();
                break;
        }
    }


    private void configureWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Single-column layout with overview mode fits the trip page to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Registers this activity as the click listener for the five platform rows and the background.
     * Without this, those taps would never reach onClick.
     */
    private void bindClickListeners(){
        mLlWechat.setOnClickListener(this);
        mLlWechatMoments.setOnClickListener(this);
        mLlSina.setOnClickListener(this);
        mLlQq.setOnClickListener(this);
        mLlQzone.setOnClickListener(this);

        mIvShareDialogBackground.setOnClickListener(this);
    }

    /**
     * Closes the panel in two steps played one after the other: the panel slides down 80 dp over
     * 200 ms, then the background fades out over 200 ms, about 400 ms in total. Both views are set
     * to GONE only when the whole set ends, so they stay visible while animating.
     */
    private void createHideAnimator() {
        hideAnimator = new AnimatorSet();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mIvShareDialogBackground, "alpha", 1f, 0f);
        alpha.setDuration(200);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(mRootShare, "translationY", 0f, DensityUtils.dp2px(this, 80f));
        translationY.setDuration(200);

        hideAnimator.playSequentially(translationY, alpha);

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIvShareDialogBackground.setVisibility(View.GONE);
                mRootShare.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the panel by running the fade-in and the upward slide from 80 dp below at the same
     * time, so it takes 200 ms. The views are made VISIBLE in onAnimationStart because a GONE view
     * would not show the animation.
     */
    private void createShowAnimator() {
        showAnimator = new AnimatorSet();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mIvShareDialogBackground, "alpha", 0f, 1f);
        alpha.setDuration(200);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(mRootShare, "translationY", DensityUtils.dp2px(this, 80f), 0f);
        translationY.setDuration(200);

        showAnimator.playTogether(alpha, translationY);

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIvShareDialogBackground.setVisibility(View.VISIBLE);
                mRootShare.setVisibility(View.VISIBLE);
                LogUtils.d("开始显示动画===========================");
            }
        });
    }

    /**
     * Ignores the request while a close is already playing, so repeated taps do not restart it.
     */
    private void hideShareDialog() {
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }

    /**
     *  分享到指定平台
     * @param platformName 平台名称
     */
    public void shareToPlatform(String platformName){
        // A new OnekeyShare is built for every share, so no settings carry over between platforms.
        // setPlatform below aims it at the single name passed in.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getResources().getString(R.string.travel_share));
        // Only Sina Weibo gets the link appended to its text. The other platforms receive it only
        // through setUrl, setTitleUrl and setSiteUrl.
        if (SinaWeibo.NAME.equals(platformName)){
            oks.setText(getResources().getString(R.string.wenan) + shareUrl);
        }else{
            oks.setText(getResources().getString(R.string.wenan));
        }
        oks.setImageUrl("http://api.rideshare.example/car/images/ic_logo.png");
        oks.setUrl(shareUrl);
        oks.setTitleUrl(shareUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setPlatform(platformName);
        oks.show(this);
    }
}
