/*
 * Wraps one cover-flow item so it can be drawn with less colour. FancyCoverFlow calls
 * setSaturation on each wrapper while it works out that child's transformation. The wrapper then
 * draws its child through an offscreen layer with a saturation colour filter whenever the value is
 * below 1.
 */
package com.garsanex.fancycoverflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * Holds one item of a FancyCoverFlow and draws it at the saturation the cover flow gives it.
 */
class FancyCoverFlowItemWrapper extends FrameLayout {

    private final Paint paint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private float saturation = 1;

    FancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    void setSaturation(float saturation) {
        // Returns early when the value is unchanged, because the flow sets it on every
        // transformation pass; otherwise each pass would rebuild the filter and invalidate again.
        if (saturation != this.saturation) {
            this.saturation = saturation;
            colorMatrix.setSaturation(saturation);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // At full saturation the children are drawn directly. Below it they go into a layer, and
        // the paint's colour filter is applied to that layer when it is restored.
        if (saturation < 1) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
