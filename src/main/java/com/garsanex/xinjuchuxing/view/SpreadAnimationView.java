/*
 * Draws three concentric rings that grow from the centre and fade out, redrawing every animation
 * frame while running; startSpread records the start time and kicks off the loop, each onDraw
 * schedules the next frame, and stopSpread or detaching sets the flag that ends it.
 */
package com.garsanex.xinjuchuxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 从中心向外扩散的圆环动画(鸣笛找车时显示)。
 * setBackgroundColor设置的是圆环的颜色, 不会填充整个控件。
 */
public class SpreadAnimationView extends View {

    /** 同时扩散的圆环个数 */
    private static final int RING_COUNT = 3;
    /** 一个圆环从中心扩散到边缘所用的时间(毫秒) */
    private static final long SPREAD_DURATION = 1800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring color; its own alpha caps how opaque every ring can be.
     */
    private int spreadColor = Color.parseColor("#3F91FC");
    private boolean spreadStopped = true;
    /**
     * Uptime at which the current run started; ring sizes are derived from the time elapsed since
     * then.
     */
    private long startTime;

    public SpreadAnimationView(Context context) {
        super(context);
    }

    public SpreadAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Super is not called, so the view's real background stays as it was.
        spreadColor = color;
        invalidate();
    }

    public void startSpread() {
        // Calling start again while running does not reset startTime, so the rings do not jump
        // back.
        if (spreadStopped) {
            spreadStopped = false;
            startTime = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public void stopSpread() {
        spreadStopped = true;
        invalidate();
    }

    public boolean isSpreadStopped() {
        return spreadStopped;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the self-scheduling redraw loop when the view leaves the window.
        spreadStopped = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spreadStopped) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so rings reach the nearest edge and no further.
        float maxRadius = Math.min(cx, cy);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RING_COUNT; i++) {
            // 每个圆环错开三分之一周期
            float fraction = ((elapsed + i * SPREAD_DURATION / RING_COUNT) % SPREAD_DURATION) / (float) SPREAD_DURATION;
            paint.setColor(spreadColor);
            // setColor resets the alpha, so alpha is set after it; a ring at fraction 0.5 gets
            // half the color's alpha and vanishes as it reaches the edge.
            paint.setAlpha((int) (Color.alpha(spreadColor) * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
        // The next frame is requested only while running, because the early return above skips
        // this line once stopped.
        postInvalidateOnAnimation();
    }
}
