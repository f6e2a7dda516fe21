/*
 * Single-method callback, called at most once for each geocodeCity request.
 */
package com.garsanex.dependencieslib.map.listener;

import com.amap.api.services.core.LatLonPoint;

/**
 * GeocodeHelper 的回调: 城市名查到的坐标。查不到时不回调。
 */
public interface OnGeocodeListener {

    void onGeocoded(LatLonPoint latLonPoint);
}
