/*
 * Each AMap update becomes exactly one delivery. A successful fix, or failing that the first
 * last-known system location, is wrapped once in a LocationInfo and handed to every target from
 * takeListeners. If neither is available, those same targets get onLocationFailed. takeListeners
 * empties waiting each time, so a replaced listener gets at most one more result. Set the listener
 * and call startLocation first; destroy ends both the client and the instance.
 */
package com.garsanex.dependencieslib.location.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.location.listener.LocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位: 包装高德 AMapLocationClient(连续定位, 带地址), 全局一个实例。
 * 高德定位失败时(如没有网络定位), 用系统 LocationManager 最后一次已知的位置; 也没有才算定位失败。
 * 监听器可以在 startLocation 之后再设置, 结果总是交给当前设置的监听器, 以及上次结果之后设置过的监听器。
 */
public class LocationHelper {

    private static LocationHelper instance;

    private Context context;
    private AMapLocationClient client;
    private LocationListener listener;
    /** 上次交出结果之后设置过的监听器: 下一个结果也交给它们, 即使已被后来设置的替换 */
    private final List<LocationListener> waiting = new ArrayList<>();

    private LocationHelper(Context context) {
        this.context = context;
        client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // An error code of 0 is AMap's success code; anything else falls back to the
                // system location.
                if (location != null && location.getErrorCode() == 0) {
                    deliver(location);
                    return;
                }
                Location last = lastKnownLocation();
                if (last != null) {
                    deliver(new AMapLocation(last));
                } else {
                    // A failure also drains waiting, so a replaced listener is told about this
                    // failure and is then dropped.
                    for (LocationListener each : takeListeners()) {
                        each.onLocationFailed();
                    }
                }
            }
        });
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding a caller's Activity alive.
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
        // Example: set A, then B before any result. waiting is [A, B] and listener is B, so the
        // next result goes to A and B, and the one after only to B.
        if (listener != null && !waiting.contains(listener)) {
            waiting.add(listener);
        }
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    /**
     * 释放高德定位; 之后 getInstance 会重新创建。
     */
    public void destroy() {
        client.onDestroy();
        // Once this is cleared the old object is not reused; the next getInstance builds a new
        // client.
        instance = null;
    }

    private void deliver(AMapLocation location) {
        LocationInfo info = new LocationInfo(location);
        for (LocationListener each : takeListeners()) {
            each.onLocationChanged(info);
            each.onLocationSuccess(info);
        }
    }

    /** 这次结果要交给的监听器: 当前的, 和上次结果之后设置过的 */
    private List<LocationListener> takeListeners() {
        List<LocationListener> targets = new ArrayList<>(waiting);
        waiting.clear();
        // The contains check stops the current listener, already in waiting, from getting the same
        // result twice.
        if (listener != null && !targets.contains(listener)) {
            targets.add(listener);
        }
        return targets;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are asked, in the order the manager lists them; the first
            // non-null location wins, however old it is.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限: 和高德一样算定位失败
        }
        return null;
    }
}
