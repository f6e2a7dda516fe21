/*
 * Implemented by screens that use LocationHelper; each update ends in either both success calls or
 * one failure call.
 */
package com.garsanex.dependencieslib.location.listener;

import com.garsanex.dependencieslib.location.bean.LocationInfo;

/**
 * LocationHelper 的定位回调。每次拿到位置先回调 onLocationChanged, 再回调 onLocationSuccess;
 * 没有位置时回调 onLocationFailed。
 */
public interface LocationListener {

    void onLocationSuccess(LocationInfo locationInfo);

    void onLocationChanged(LocationInfo locationInfo);

    void onLocationFailed();
}
