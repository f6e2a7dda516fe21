/*
 * Draws one AMap driving route and keeps every marker and polyline it adds, so removeFromMap can
 * take them all off again. The constructor converts start and end to map coordinates and stores
 * the path. The two setters only change flags that addToMap reads, so they must be called before
 * it. addToMap draws the whole route as one line in the route colour; with traffic on, it then
 * draws one coloured line per traffic segment, and it adds node and waypoint markers. zoomToSpan
 * fits the camera to the start, the end and every step point.
 */
package com.garsanex.dependencieslib.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.garsanex.xinjuchuxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物: 把高德驾车路径规划的一条 DrivePath 画到地图上。
 * addToMap 画路线(和各路段起点的节点标记、途经点标记), addStartAndEndMarker 另加起点/终点标记,
 * setTrafficEnabled(true) 时按路况给路段上色, removeFromMap 全部清除。
 */
public class DriveRouteOverlay {

    /**
     * Base colour of the route line, and also the fallback for any traffic status that
     * trafficColor does not know.
     */
    private static final int ROUTE_COLOR = Color.parseColor("#2FAEFF");
    private static final int PADDING = 100;

    private Context context;
    private AMap aMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;
    private List<LatLonPoint> throughPointList;
    private boolean nodeIconVisible = true;
    private boolean trafficEnabled = false;
    /**
     * These lists hold every marker and polyline this overlay has added, so removeFromMap can
     * remove them; a second addToMap appends to them rather than replacing them.
     */
    private List<Marker> markers = new ArrayList<>();
    private List<Polyline> polylines = new ArrayList<>();

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                             LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * 是否显示各路段起点的节点标记, 默认显示
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * 是否按路况(畅通/缓行/拥堵)给路线上色, 默认不上色
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void addToMap() {
        // The line runs from the start point, through each step's points in order, to the end
        // point, so the given endpoints are joined to the planned path.
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> stepPoints = toLatLngs(step.getPolyline());
            // A step with no points gets no node marker; otherwise the marker sits on the step's
            // first point, with the step's instruction as its title.
            if (nodeIconVisible && stepPoints.size() > 0) {
                addMarker(stepPoints.get(0), step.getInstruction(), R.drawable.loc_route_node);
            }
            points.addAll(stepPoints);
        }
        points.add(endPoint);
        addPolyline(points, ROUTE_COLOR);
        // 路况颜色画在整条路线上面, 没有路况数据的路段保持路线原色
        if (trafficEnabled) {
            for (DriveStep step : drivePath.getSteps()) {
                for (TMC tmc : step.getTMCs()) {
                    addPolyline(toLatLngs(tmc.getPolyline()), trafficColor(tmc.getStatus()));
                }
            }
        }
        // Waypoints get the same node icon but no title; a null list means there are no waypoints.
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                addMarker(toLatLng(point), null, R.drawable.loc_route_node);
            }
        }
    }

    public void addStartAndEndMarker() {
        addMarker(startPoint, "起点", R.drawable.loc_route_start);
        addMarker(endPoint, "终点", R.drawable.loc_route_end);
    }

    /**
     * The lists are cleared after the removals, so a later removeFromMap does nothing and the next
     * addToMap starts from empty lists.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动地图使整条路线可见
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        // The bounds hold the start, the end and each step's points; waypoint markers are not
        // included.
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLng point : toLatLngs(step.getPolyline())) {
                builder.include(point);
            }
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), PADDING));
    }

    /**
     * The four traffic statuses, from free flow to severe congestion, map to green, yellow, red
     * and dark red. Any other status, null included, gives the route colour, so that segment looks
     * the same as the base line.
     */
    private int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.parseColor("#34B000");
        } else if ("缓行".equals(status)) {
            return Color.parseColor("#FECB00");
        } else if ("拥堵".equals(status)) {
            return Color.parseColor("#DF0100");
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#8E0E0B");
        }
        return ROUTE_COLOR;
    }

    private void addPolyline(List<LatLng> points, int color) {
        // The line is 6 density-independent pixels wide, e.g. 18 pixels at density 3.
        float width = 6 * context.getResources().getDisplayMetrics().density;
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(width)));
    }

    private void addMarker(LatLng position, String title, int iconRes) {
        markers.add(aMap.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }
}
