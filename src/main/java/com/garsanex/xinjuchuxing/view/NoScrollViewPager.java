/*
 * ViewPager that ignores swipe gestures and jumps between pages without animation.
 */
package com.garsanex.xinjuchuxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的ViewPager, 只能通过setCurrentItem切换页面
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means the pager never consumes or steals a
        // gesture, so children still receive touches.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 切换页面时不播放滑动动画
     */
    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is redirected; callers of setCurrentItem(int, boolean) still
        // choose the animation.
        super.setCurrentItem(item, false);
    }
}
