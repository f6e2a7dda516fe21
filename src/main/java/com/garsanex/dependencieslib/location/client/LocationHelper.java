package com.garsanex.dependencieslib.location.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.location.listener.LocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位: 包装高德 AMapLocationClient(连续定位, 带地址), 全局一个实例。
 * 高德定位失败时(如没有网络定位), 用系统 LocationManager 最后一次已知的位置, 城市和地址由高德逆地理编码补上;
 * 也没有才算定位失败; 高德定位不回答时同样处理。
 * 监听器可以在 startLocation 之后再设置, 结果总是交给当前设置的监听器, 以及上次结果之后设置过的监听器。
 */
public class LocationHelper {

    private static LocationHelper instance;
    /** 高德定位应在这段时间(毫秒)内回答 */
    private static final long ANSWER_TIMEOUT = 3000;

    private Context context;
    private AMapLocationClient client;
    private LocationListener listener;
    /** 上次交出结果之后设置过的监听器: 下一个结果也交给它们, 即使已被后来设置的替换 */
    private final List<LocationListener> waiting = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 高德定位没有回答(如它的定位线程已不在)时, 按高德定位失败处理 */
    private final Runnable noAnswer = new Runnable() {
        @Override
        public void run() {
            Location last = lastKnownLocation();
            if (last != null) {
                deliverWithAddress(new AMapLocation(last));
            } else {
                for (LocationListener each : takeListeners()) {
                    each.onLocationFailed();
                }
            }
        }
    };

    private LocationHelper(Context context) {
        this.context = context;
        client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                handler.removeCallbacks(noAnswer);
                if (location != null && location.getErrorCode() == 0) {
                    deliver(location);
                    return;
                }
                noAnswer.run();
            }
        });
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
        if (!waiting.contains(listener)) {
            waiting.add(listener);
        }
    }

    public void startLocation() {
        client.startLocation();
        handler.removeCallbacks(noAnswer);
        handler.postDelayed(noAnswer, ANSWER_TIMEOUT);
    }

    public void stopLocation() {
        handler.removeCallbacks(noAnswer);
        client.stopLocation();
    }

    /**
     * 释放高德定位; 之后 getInstance 会重新创建。
     */
    public void destroy() {
        handler.removeCallbacks(noAnswer);
        client.onDestroy();
        instance = null;
    }

    private void deliver(AMapLocation location) {
        LocationInfo info = new LocationInfo(location);
        for (LocationListener each : takeListeners()) {
            each.onLocationChanged(info);
            each.onLocationSuccess(info);
        }
    }

    /**
     * 系统定位没有地址: 逆地理编码补上省、市、区和地址后交出; 编码失败时照样交出坐标。
     */
    private void deliverWithAddress(final AMapLocation location) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    location.setProvince(address.getProvince());
                    location.setCity(address.getCity());
                    location.setDistrict(address.getDistrict());
                    location.setAddress(address.getFormatAddress());
                }
                deliver(location);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()),
                200, GeocodeSearch.AMAP));
    }

    /** 这次结果要交给的监听器: 当前的, 和上次结果之后设置过的 */
    private List<LocationListener> takeListeners() {
        List<LocationListener> targets = new ArrayList<>(waiting);
        waiting.clear();
        if (listener != null && !targets.contains(listener)) {
            targets.add(listener);
        }
        return targets;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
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
