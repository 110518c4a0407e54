// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: searches places in a city by
// keyword, asking the stand-in server (baidu/place/search; see StandInSearch).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.StandInSearch;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        OnGetPoiSearchResultListener to = listener;
        StandInSearch.ask("baidu/place/search", (error, data) -> {
            PoiResult result = new PoiResult();
            result.error = error;
            if (data != null) {
                result.allPoi = StandInSearch.places(data);
            }
            if (to != null) {
                to.onGetPoiResult(result);
            }
        }, "city", option.city, "keyword", option.keyword, "page_num", option.pageNum, "page_size", option.pageCapacity);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
