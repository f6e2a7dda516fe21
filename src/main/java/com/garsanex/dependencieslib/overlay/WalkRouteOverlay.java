/*
 * Draws one AMap walking route. The constructor flattens the path into a single point list: start
 * point first, then each step's points, then the end point. addToMap and zoomToSpan both use that
 * same list. Markers and the line go straight onto the map, and this class keeps none of the
 * objects the map returns.
 */
package com.garsanex.dependencieslib.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.garsanex.xinjuchuxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线覆盖物: 把高德步行路径规划的一条 WalkPath 画到地图上(路线、起点/终点标记、缩放到路线范围)。
 */
public class WalkRouteOverlay {

    private static final int ROUTE_COLOR = Color.parseColor("#6DB74D");
    private static final int PADDING = 100;

    private Context context;
    private AMap aMap;
    private LatLng startPoint;
    private LatLng endPoint;
    /**
     * Filled only in the constructor, so zoomToSpan's bounds cover exactly the drawn line, both
     * endpoints included.
     */
    private List<LatLng> points = new ArrayList<>();

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start,
                            LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        this.endPoint = new LatLng(end.getLatitude(), end.getLongitude());
        points.add(startPoint);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        points.add(endPoint);
    }

    public void addToMap() {
        // Same width rule as the driving route: 6 density-independent pixels, e.g. 12 pixels at
        // density 2.
        float width = 6 * context.getResources().getDisplayMetrics().density;
        aMap.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR).width(width));
    }

    public void addStartAndEndMarker() {
        aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.loc_route_start)));
        aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.loc_route_end)));
    }

    /**
     * 移动地图使整条路线可见
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // A padding of 100 keeps the ends of the line away from the edges of the map view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), PADDING));
    }
}
