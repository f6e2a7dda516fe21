/*
 * Stand-in for AMap's location SDK (com.amap.api:location), whose location service can't be reached
 * here and which delivers no fix from the device's LocationManager: see AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
