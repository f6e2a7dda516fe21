/*
 * Stand-in for com.zph.glpanorama.GLPanorama (GLPanorama library, not served): the app only binds
 * it from a layout and never gives it a panorama, so it is a plain, empty view group.
 */
package com.zph.glpanorama;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GLPanorama extends RelativeLayout {

    public GLPanorama(Context context) {
        super(context);
    }

    public GLPanorama(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLPanorama(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
