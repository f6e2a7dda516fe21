/*
 * Shows the activity_fullpic layout and binds its GLPanorama view. All setup happens in onCreate,
 * and the initViews and initLayout hooks are left empty.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.zph.glpanorama.GLPanorama;

public class WatchFullPicActivity extends BaseActivity {
    @BindView(R.id.mGLPanorama)
    GLPanorama mGLPanorama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullpic);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initLayout() {
    }
}
