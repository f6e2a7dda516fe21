package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;

/**
 * 应用内导航页: 显示本次导航的起点、终点和出行方式
 * (extras: mStartLat, mStartLng, mEndLat, mEndLng, mode 0 驾车 / 1 步行)
 */
public class GPSNavActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_gps_nav);
        initToolbar(getString(R.string.screens_gps_nav_title));
        setToolbarColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        double startLat = bundle.getDouble("mStartLat");
        double startLng = bundle.getDouble("mStartLng");
        double endLat = bundle.getDouble("mEndLat");
        double endLng = bundle.getDouble("mEndLng");
        int mode = bundle.getInt("mode", 0);

        ((TextView) findViewById(R.id.tv_nav_start)).setText(getString(R.string.screens_gps_nav_point, startLat, startLng));
        ((TextView) findViewById(R.id.tv_nav_end)).setText(getString(R.string.screens_gps_nav_point, endLat, endLng));
        ((TextView) findViewById(R.id.tv_nav_mode)).setText(mode == 1 ? R.string.screens_gps_nav_walk : R.string.screens_gps_nav_drive);
    }
}
