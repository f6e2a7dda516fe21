/*
 * Stand-in for com.recker.flybanner.FlyBanner (FlyBanner library, not served): the app only binds
 * it from a layout and never gives it pictures, so it is a plain, empty view group.
 */
package com.recker.flybanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FlyBanner extends RelativeLayout {

    public FlyBanner(Context context) {
        super(context);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
