/*
 * A plain LinearLayout with the three standard constructors so it can be inflated from XML;
 * expanding and collapsing rely entirely on the inherited setVisibility.
 */
package com.garsanex.xinjuchuxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可展开/收起的布局, 由setVisibility控制展开(VISIBLE)与收起(GONE)
 */
public class ExpandableLayout extends LinearLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
