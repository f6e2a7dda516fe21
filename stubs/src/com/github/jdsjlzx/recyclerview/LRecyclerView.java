/*
 * Stand-in for com.github.jdsjlzx.recyclerview.LRecyclerView (LRecyclerView library, not served):
 * a RecyclerView with pull-to-refresh and load-more. Pulling the list down at its top past the
 * header's height, or calling refresh(), shows the refreshing header and calls the
 * OnRefreshListener; scrolling to the end calls the OnLoadMoreListener while the footer shows the
 * loading hint. refreshComplete ends either one; setNoMore(true) makes the footer show the
 * no-more hint and stops load-more until the next refresh. Works with an LRecyclerViewAdapter.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private final LinearLayout headerView;
    private final ProgressBar headerProgress;
    private final TextView headerHint;
    private final LinearLayout footerView;
    private final ProgressBar footerProgress;
    private final TextView footerHint;
    private final int refreshHeight;

    private LRecyclerViewAdapter lAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private boolean loadMoreEnabled = true;
    private int pageSize;
    private float lastY;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        headerView = newBar(context);
        headerProgress = (ProgressBar) headerView.getChildAt(0);
        headerHint = (TextView) headerView.getChildAt(1);
        footerView = newBar(context);
        footerProgress = (ProgressBar) footerView.getChildAt(0);
        footerHint = (TextView) footerView.getChildAt(1);
        setBarHeight(headerView, 0);
        setBarHeight(footerView, 0);
    }

    private static LinearLayout newBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setIndeterminate(true);
        bar.addView(progress);
        TextView hint = new TextView(context);
        hint.setPadding(16, 0, 0, 0);
        bar.addView(hint);
        return bar;
    }

    private static void setBarHeight(View bar, int height) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = height;
        bar.setLayoutParams(params);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            lAdapter = (LRecyclerViewAdapter) adapter;
            lAdapter.setHeaderAndFooter(headerView, footerView);
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Colours of the refresh header, given as colour resource ids. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        applyColors(headerView, headerProgress, headerHint, indicatorColor, hintColor, backgroundColor);
    }

    /** Colours of the load-more footer, given as colour resource ids. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        applyColors(footerView, footerProgress, footerHint, indicatorColor, hintColor, backgroundColor);
    }

    private void applyColors(View bar, ProgressBar progress, TextView hint, int indicatorColor, int hintColor,
                             int backgroundColor) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), indicatorColor)));
        hint.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        bar.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    /**
     * Texts of the footer while loading and when there is no more. noNetwork is the text of a
     * network-failure state that the app never sets, so it is not shown.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    /** Shows the refreshing header and asks the OnRefreshListener for the first page. */
    public void refresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        noMore = false;
        loadingMore = false;
        setBarHeight(headerView, refreshHeight);
        headerProgress.setVisibility(VISIBLE);
        headerHint.setText("正在刷新...");
        updateFooter();
        scrollToPosition(0);
        refreshListener.onRefresh();
    }

    /**
     * Ends the running refresh or load-more. pageSize is the number of rows a page holds: a list
     * shorter than one page offers no load-more.
     */
    public void refreshComplete(int pageSize) {
        this.pageSize = pageSize;
        if (refreshing) {
            refreshing = false;
            // The header closes at once with no refresh-done state, where the library's refresh
            // header briefly shows that state before it resets.
            setBarHeight(headerView, 0);
        }
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        boolean hasRows = lAdapter != null && lAdapter.getInnerItemCount() > 0;
        if (!loadMoreEnabled || !hasRows || !(noMore || loadingMore)) {
            setBarHeight(footerView, 0);
            return;
        }
        footerProgress.setVisibility(loadingMore ? VISIBLE : GONE);
        footerHint.setText(noMore ? noMoreHint : loadingHint);
        setBarHeight(footerView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshListener != null && !refreshing && lAdapter != null) {
            int height = headerView.getLayoutParams().height;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getRawY() - lastY;
                    lastY = e.getRawY();
                    if (!canScrollVertically(-1) && (dy > 0 || height > 0)) {
                        // The header follows half the finger's travel.
                        height = Math.max(0, height + (int) (dy / 2));
                        setBarHeight(headerView, height);
                        // While pulling, the header shows only a text hint, with no arrow like the
                        // library's refresh header.
                        headerProgress.setVisibility(GONE);
                        headerHint.setText(height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                        if (height > 0) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (height >= refreshHeight) {
                        refresh();
                    } else if (height > 0) {
                        setBarHeight(headerView, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled || noMore || loadingMore
                || refreshing || lAdapter == null) {
            return;
        }
        int rows = lAdapter.getInnerItemCount();
        if (rows == 0 || rows < pageSize || canScrollVertically(1)) {
            return;
        }
        loadingMore = true;
        updateFooter();
        scrollToPosition(lAdapter.getItemCount() - 1);
        loadMoreListener.onLoadMore();
    }
}
