/*
 * Vertical index bar of "#" and A to Z, each letter drawn in an equal slice of the height. A touch
 * maps its y coordinate to a slice; when the slice changes, the listener gets that letter and the
 * overlay shows it, and lifting the finger hides the overlay. Overlay and listener are both
 * optional.
 */
package com.garsanex.xinjuchuxing.view.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母条("#" 和 A-Z): 按住或滑动时回调所在字母, 并在 overlay 上显示这个字母, 松手后隐藏。
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter last reported, or -1 when no finger is down; it keeps a drag within one
     * slice from firing repeatedly.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels via the scaled density, so the text follows the user's font
        // size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Centres each letter in its slice: ascent is negative, so subtracting half of ascent
            // plus descent moves the baseline down until the glyph's middle sits on the slice
            // centre.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y 30 give 30 / 540 * 27 = 1.5, truncated to 1, which is "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The range check drops indexes outside the bar, such as from dragging well past
                // either end.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                }
                // Returning true for the down event is what makes the view receive the following
                // move and up events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that touching the same letter again reports it again.
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangedListener {

        void onLetterChanged(String letter);
    }
}
