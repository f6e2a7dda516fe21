package com.garsanex.dependencieslib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a route to an installed map app (AMap or Baidu Map), and converts Baidu (BD-09)
 * coordinates to the GCJ-02 ones AMap uses.
 */
public class NavigationHelper {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** Returns {latitude, longitude} in GCJ-02 of a BD-09 point. */
    public static double[] bd09ToGcj02(double bdLat, double bdLng) {
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static boolean isAmapInstalled() {
        return isInstalled(AMAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    /** An app is taken as installed when its data directory exists. */
    private static boolean isInstalled(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Opens AMap's route planning from (startLat, startLng, startName) to (endLat, endLng, endName);
     * routeType is AMap's "t" parameter.
     */
    public static void openAmapRoute(Context context, String appName, String startLat, String startLng,
                                     String startName, String endLat, String endLng, String endName,
                                     String routeType) {
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(appName)
                + "&slat=" + startLat + "&slon=" + startLng + "&sname=" + Uri.encode(startName)
                + "&dlat=" + endLat + "&dlon=" + endLng + "&dname=" + Uri.encode(endName)
                + "&dev=0&t=" + routeType;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(AMAP_PACKAGE);
        start(context, intent);
    }

    /**
     * Opens Baidu Map's directions between two GCJ-02 points; mode is "driving", "walking", ...
     */
    public static void openBaiduRoute(Context context, String startLat, String startLng, String endLat,
                                      String endLng, String mode) {
        String uri = "baidumap://map/direction?origin=" + startLat + "," + startLng
                + "&destination=" + endLat + "," + endLng
                + "&coord_type=gcj02&mode=" + mode + "&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(BAIDU_PACKAGE);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
