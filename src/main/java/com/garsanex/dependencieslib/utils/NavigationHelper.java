package com.garsanex.dependencieslib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garsanex.xinjuchuxing.RentalApplication;

/**
 * Hands a route to an installed map app (AMap or Baidu Map), and converts the GCJ-02 coordinates
 * that AMap uses to Baidu's BD-09 ones.
 */
public class NavigationHelper {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** Returns {latitude, longitude} in BD-09 of a GCJ-02 point. */
    public static double[] gcj02ToBd09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static boolean isAmapInstalled() {
        return isInstalled(AMAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    /** An app is installed when the package manager knows its package (declared in the manifest's queries). */
    private static boolean isInstalled(String packageName) {
        try {
            RentalApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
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
     * Opens Baidu Map's directions between two BD-09 points; mode is "driving", "walking", ...
     */
    public static void openBaiduRoute(Context context, String startLat, String startLng, String endLat,
                                      String endLng, String mode) {
        String uri = "baidumap://map/direction?origin=" + startLat + "," + startLng
                + "&destination=" + endLat + "," + endLng
                + "&coord_type=bd09ll&mode=" + mode + "&src=" + context.getPackageName();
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
