package com.garsanex.dependencieslib.map.callback;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * PlaceSearcher 的结果: 周边 POI 搜索回调 onPois, 输入提示回调 onTips。
 */
public interface SearchCallback {

    void onPois(List<PoiItem> poiItems);

    void onTips(List<Tip> tips);
}
