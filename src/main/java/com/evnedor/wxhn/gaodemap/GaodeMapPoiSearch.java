/*
 * Searches for points of interest that match a keyword near the device, using the AMap location
 * and search SDKs. search stores the keyword and callback, resets paging, and on first use starts
 * a location client. onLocationChanged saves the first successful fix and starts the first query.
 * searchPoi asks for one page of 10 results within 5000 m of that fix and advances pageNum, and
 * startSearch asks for the next page the same way. Results go to the PoiSearchCallBack with the
 * page they were requested for, and rCode -1 marks failures during setup.
 */
package com.evnedor.wxhn.gaodemap;

import android.text.TextUtils;
import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public class GaodeMapPoiSearch implements PoiSearch.OnPoiSearchListener, AMapLocationListener {
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    public AMapLocationClient locationClient;
    private String keyword;
    private PoiSearchCallBack callBack;
    private LatLonPoint lastLocation;
    /**
     * The next page to request. It starts at 1, each query increments it, and search resets it.
     */
    private int pageNum = 1;

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a fix every 122000 ms, which is 122 s. Only the first successful fix is ever
        // used as the search center.
        option.setInterval(122000L);
        return option;
    }

    private void searchPoi() {
        // Before any fix exists this does nothing and invokes no callback, so startSearch called
        // too early is silently ignored.
        if (lastLocation != null) {
            query = new PoiSearch.Query(keyword, "", "");
            query.setPageSize(10);
            // Post-increment: with pageNum 1, this query asks for page 1 and pageNum becomes 2 for
            // the next call.
            final int page = pageNum++;
            query.setPageNum(page);
            try {
                // this SDK version refuses to search before the privacy consent is recorded
                poiSearch = new PoiSearch(BaseApplication.INSTANCE, query);
            } catch (com.amap.api.services.core.AMapException e) {
                Log.e("AmapError", "search Error: " + e.getErrorMessage());
                // Undoes the increment so that a retry asks for the same page, and reports that
                // page with rCode -1 and a null result.
                pageNum--;
                if (callBack != null) {
                    callBack.onSearchResult(null, -1, page);
                }
                return;
            }
            // Each search reports the page it asked for, even when a later search has started.
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    if (callBack != null) {
                        callBack.onSearchResult(result, rCode, page);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            // A 5000 m radius around lastLocation. Because lastLocation is set once, every page
            // and keyword uses the same center.
            poiSearch.setBound(new PoiSearch.SearchBound(lastLocation, 5000, true));//设置周边搜索的中心点以及区域
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (callBack != null) {
            // Reports pageNum - 1, the page most recently requested, which need not be the page
            // this result belongs to.
            callBack.onSearchResult(result, rCode, pageNum - 1);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            if (location.getErrorCode() == 0) {
                // Only the first successful fix is stored and searched. Later fixes leave
                // lastLocation unchanged, and failed fixes are only logged, with no callback.
                if (this.lastLocation == null) {
                    this.lastLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());
                    searchPoi();
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    public void startSearch() {
        searchPoi();
    }

    public void search(String keywords, PoiSearchCallBack callBack) {
        // A new keyword always starts from page 1.
        pageNum = 1;//初始化
        // Only the first call, while no location client exists, sets up the location client. After
        // that, calls search again straight away.
        this.keyword = keywords;
        this.callBack = callBack;
        // If creating the client throws, locationClient stays null, so the next search tries
        // again. The failure is reported as page 1 with rCode -1.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(BaseApplication.INSTANCE);
            } catch (Exception e) {
                Log.e("AmapError", "location client Error: " + e.getMessage());
                if (callBack != null) {
                    callBack.onSearchResult(null, -1, pageNum);
                }
                return;
            }
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(createLocationOption());
            // The first query runs later from onLocationChanged, not here.
            locationClient.startLocation();
        } else {
            // With a location already known, this queries page 1 right away for the new keyword.
            // If no fix has arrived yet, the query starts when the first fix does.
            searchPoi();
        }
    }

    public interface PoiSearchCallBack {
        /**
         * pagerNum is the page that was requested. rCode -1 with a null poiResult means setup
         * failed before any query was sent.
         */
        void onSearchResult(PoiResult poiResult, int rCode, int pagerNum);
    }

}
