/*
 * Shows a web page in a ProgressWebView. initLayout reads the title, url and question_mask extras
 * and configures the view's settings, and initViews then appends a time value to that url and
 * loads it. The back arrow and the hardware back key first step back through the page history and
 * only leave the screen when there is none. On destroy it wipes the cookies, detaches the clients,
 * turns JavaScript off and clears the cache.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import base.common.util.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.view.ProgressWebView;

/**
 * 加载H5页面
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    ProgressWebView webview;

    private String mUrl;
    /**
     * url中已带有问号参数时为true
     */
    private boolean questionMask;

    @Override
    protected void initViews() {

        // With question_mask false a query string is started with ?&; otherwise the url already
        // has one and only & is added. For example a/b becomes a/b?& followed by the current
        // milliseconds times 1000, so each load gets a distinct url.
        if (!questionMask) {

            mUrl = mUrl + "?&" + System.currentTimeMillis() * 1000;
        } else {
            mUrl = mUrl + "&" + System.currentTimeMillis() * 1000;
        }

        webview.loadUrl(mUrl);
        LogUtils.info("--mUrl--" + mUrl);
        // A plain WebViewClient keeps links opened from the page inside this view.
        webview.setWebViewClient(new WebViewClient());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    // There is no page history left, so the activity is closed through the shared
                    // ActivityStack.
                    ActivityStack.getInstance().finishActivity(this);
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时清除cookie
        CookieSyncManager.createInstance(this);
        // CookieSyncManager.createInstance above makes the sync instance that getInstance is
        // called on below. removeAllCookie clears the cookies of the whole app, not only of this
        // page.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        //关闭JS并清除webview中缓存
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回webView的上一页面
            // Returning true consumes the key so the activity is not closed.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.webview_layout);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initToolbar(bundle.getString("title", ""));
            mUrl = bundle.getString("url");
            questionMask = bundle.getBoolean("question_mask", false);
        }

        setToolbarColor(getResources().getColor(R.color.white));

        webview.getSettings().setJavaScriptEnabled(true);
        //禁止file URL访问其他资源
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //页面自适应屏幕
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        //下面打开缩放
        webview.getSettings().setSupportZoom(true);
        //下面打开缩放按钮
        webview.getSettings().setBuiltInZoomControls(true);
        // Zoom works by pinch only because the on-screen controls are hidden. The cache mode below
        // is no-cache, so together with the changing url each visit fetches the page fresh.
        webview.getSettings().setDisplayZoomControls(false);
        //webView不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        //屏蔽长按
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });

    }
}
