/*
 * WebView that overlays a thin horizontal ProgressBar as a child view; a WebChromeClient feeds
 * page-load progress into the bar, and onScrollChanged moves the bar with the scroll offset.
 */
package com.garsanex.xinjuchuxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView, 页面加载完成后进度条隐藏
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        // Delegates with null attributes so both constructors create the bar.
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // These are the WebView's absolute LayoutParams (width, height, x, y); the height is 3 dp
        // converted to pixels, e.g. 6 px at density 2.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        // A WebChromeClient set later by a caller replaces this one, and the bar then stops
        // updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Shows the bar again when a new load starts after an earlier one finished and
                    // hid it.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 滚动时让进度条留在可见区域的顶部
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        // Setting x and y to the scroll offsets keeps the bar pinned at the top-left of the
        // visible area.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
