// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: searches places. The search
// service is not reachable from here, so each search is answered with NETWORK_ERROR and no places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (listener != null) {
            PoiResult result = new PoiResult();
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            listener.onGetPoiResult(result);
        }
        return true;
    }
}
