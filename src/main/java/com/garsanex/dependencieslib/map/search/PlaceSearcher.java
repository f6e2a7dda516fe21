/*
 * A lazily created singleton with no state. Every search call builds its own query and listener
 * and returns at once, and results come only through the callback. Which search runs depends only
 * on the coordinates: a point at exactly (0, 0) counts as no point, so the keyword-tip search runs
 * instead. Each call produces at most one callback, either onPois or onTips.
 */
package com.garsanex.dependencieslib.map.search;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garsanex.dependencieslib.map.callback.SearchCallback;

import java.util.List;

/**
 * 地点搜索(高德): 给了中心点(lat/lng 不全为 0)时搜中心点周边的 POI, 结果回调 onPois;
 * 否则按关键字在城市内取输入提示, 结果回调 onTips。搜索失败不回调。
 */
public class PlaceSearcher {

    /**
     * Number of POIs asked for in each page of a nearby search.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Radius in metres of the circle around the centre point.
     */
    private static final int SEARCH_RADIUS = 1000;

    private static PlaceSearcher instance;

    public static PlaceSearcher getInstance() {
        if (instance == null) {
            instance = new PlaceSearcher();
        }
        return instance;
    }

    public void search(Context context, String keyword, String city, int page,
                       final SearchCallback callback, double lat, double lng) {
        // Example: lat 0 and lng 116.4 takes the POI branch, because only one coordinate has to be
        // non-zero; lat 0 and lng 0 takes the tips branch.
        if (lat != 0 || lng != 0) {
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
            query.setPageSize(PAGE_SIZE);
            // page is passed through unchanged, so the caller chooses which page of PAGE_SIZE
            // results is returned.
            query.setPageNum(page);
            PoiSearch poiSearch = new PoiSearch(context, query);
            // The bound limits results to the circle around the point; the city from the query is
            // still applied.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), SEARCH_RADIUS));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
                        callback.onPois(poiResult.getPois());
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } else {
            Inputtips inputtips = new Inputtips(context, new InputtipsQuery(keyword, city));
            inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tips, int rCode) {
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && tips != null) {
                        callback.onTips(tips);
                    }
                }
            });
            inputtips.requestInputtipsAsyn();
        }
    }
}
