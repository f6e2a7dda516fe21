/*
 * Reads start and end coordinates and a travel mode from the extras, shows them, then starts an
 * AMap route search. The search is a walk query when mode is 1 and a drive query otherwise. The
 * search answers asynchronously through this activity as listener, and the drive and walk
 * callbacks both funnel into showRoute, which writes either the first path's distance and time or
 * a failure text. The bus and ride callbacks stay empty because no such queries are ever issued
 * here.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;

/**
 * 应用内导航页: 显示本次导航的起点、终点、出行方式, 以及高德路径规划给出的全程距离和时间
 * (extras: mStartLat, mStartLng, mEndLat, mEndLng, mode 0 驾车 / 1 步行)
 */
public class GPSNavActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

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
        // A missing mode reads as 0, and any value other than 1 gives a drive search, both here
        // and in the mode label.
        int mode = bundle.getInt("mode", 0);

        ((TextView) findViewById(R.id.tv_nav_start)).setText(getString(R.string.screens_gps_nav_point, startLat, startLng));
        ((TextView) findViewById(R.id.tv_nav_end)).setText(getString(R.string.screens_gps_nav_point, endLat, endLng));
        ((TextView) findViewById(R.id.tv_nav_mode)).setText(mode == 1 ? R.string.screens_gps_nav_walk : R.string.screens_gps_nav_drive);

        RouteSearch routeSearch = new RouteSearch(this);
        // The listener is attached before the query is issued, so the asynchronous result is
        // delivered to the two callbacks below.
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startLat, startLng), new LatLonPoint(endLat, endLng));
        if (mode == 1) {
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, 0));
        } else {
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""));
        }
    }

    private void showRoute(int rCode, List<? extends Path> paths) {
        TextView route = findViewById(R.id.tv_nav_route);
        // One failure text covers three cases: a non-success code, a null result (which the
        // callbacks turn into null paths) and an empty path list.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || paths == null || paths.isEmpty()) {
            route.setText(R.string.screens_gps_nav_route_failed);
            return;
        }
        // Only the first path is shown. Distance is divided by 1000 and duration in seconds is
        // rounded up to whole minutes, so 12345 and 601 display as 12.345 and 11 (601 / 60 =
        // 10.02, ceil 11).
        route.setText(getString(R.string.screens_gps_nav_route_value, paths.get(0).getDistance() / 1000f,
                (int) Math.ceil(paths.get(0).getDuration() / 60.0)));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // A null result becomes null paths so that showRoute reports failure instead of
        // dereferencing it.
        showRoute(rCode, result == null ? null : result.getPaths());
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        showRoute(rCode, result == null ? null : result.getPaths());
    }

    /**
     * Left empty because initViews only ever starts walk or drive searches.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
    }
}
