package com.garsanex.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items shrink, fade, lose colour and turn away the further they are from the
 * centre. An item's distance from the centre, divided by the action distance and capped at 1, is
 * how far the unselected values apply: the centred item is drawn as it is, and an item one action
 * distance away (or further) is drawn at the unselected alpha, saturation and scale and turned by
 * the maximum rotation. {@link #ACTION_DISTANCE_AUTO} (Integer.MAX_VALUE) takes each item's own
 * width as the action distance, so the neighbours of the centred item are fully unselected.
 * Saturation applies to items of a {@link FancyCoverFlowAdapter}.
 */
public class FancyCoverFlow extends Gallery {

    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    private final Camera camera = new Camera();
    private float unselectedAlpha = 1.0f;
    private float unselectedSaturation = 1.0f;
    private float unselectedScale = 1.0f;
    private int maxRotation;
    private float scaleDownGravity = 0.5f;
    private int actionDistance = ACTION_DISTANCE_AUTO;

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    /** 0 draws unselected items in grey, 1 in full colour. */
    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /** Degrees an unselected item is turned about its vertical axis. */
    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    /** Where on an item's height it shrinks towards: 0 the top, 0.5 the middle, 1 the bottom. */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    /** Distance from the centre, in pixels, at which the unselected values fully apply. */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int width = child.getWidth();
        int height = child.getHeight();
        int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int childCenter = child.getLeft() + width / 2;
        int distance = actionDistance == ACTION_DISTANCE_AUTO ? width : actionDistance;
        float effect = distance <= 0 ? 0 : Math.max(-1f, Math.min(1f, (childCenter - center) / (float) distance));
        float amount = Math.abs(effect);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1 - (1 - unselectedAlpha) * amount);
        if (child instanceof FancyCoverFlowItemWrapper) {
            ((FancyCoverFlowItemWrapper) child).setSaturation(1 - (1 - unselectedSaturation) * amount);
        }

        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(maxRotation * effect);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-width / 2f, -height / 2f);
        matrix.postTranslate(width / 2f, height / 2f);
        float scale = 1 - (1 - unselectedScale) * amount;
        matrix.postScale(scale, scale, width / 2f, height * scaleDownGravity);
        return true;
    }
}
