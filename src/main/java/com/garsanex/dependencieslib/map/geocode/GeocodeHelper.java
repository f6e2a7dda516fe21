/*
 * A lazily created singleton with no fields in use. Each geocodeCity call builds its own
 * GeocodeSearch and listener, so calls running at the same time do not share results. Only the
 * first returned address reaches the listener. A non-success code, a null result or an empty list
 * ends the request without any callback.
 */
package com.garsanex.dependencieslib.map.geocode;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsanex.dependencieslib.map.listener.OnGeocodeListener;

import java.util.List;

/**
 * 地理编码: 用高德 GeocodeSearch 把城市名转成坐标(用于把地图移到所选城市)。
 */
public class GeocodeHelper {

    private static GeocodeHelper instance;

    public static GeocodeHelper getInstance() {
        if (instance == null) {
            instance = new GeocodeHelper();
        }
        return instance;
    }

    /**
     * Returns at once; the result, if any, arrives later through listener.
     */
    public void geocodeCity(Context context, String city, final OnGeocodeListener listener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null) {
                    return;
                }
                List<GeocodeAddress> addresses = geocodeResult.getGeocodeAddressList();
                if (addresses != null && addresses.size() > 0) {
                    // Only the first match is used, so an ambiguous name resolves to whichever
                    // address AMap lists first.
                    listener.onGeocoded(addresses.get(0).getLatLonPoint());
                }
            }
        });
        // The city name is passed both as the address and as the city restricting the search.
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(city, city));
    }
}
