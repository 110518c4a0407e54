// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: looks up the address and the
// places at a point, asking the stand-in server (baidu/geocoder/reverse; see StandInSearch).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInSearch;

import org.json.JSONObject;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        OnGetGeoCoderResultListener to = listener;
        StandInSearch.ask("baidu/geocoder/reverse", (error, data) -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.error = error;
            result.location = option.location;
            if (data != null) {
                result.address = data.optString("address");
                JSONObject detail = data.optJSONObject("addressDetail");
                if (detail != null) {
                    result.addressDetail.countryName = detail.optString("country");
                    result.addressDetail.province = detail.optString("province");
                    result.addressDetail.city = detail.optString("city");
                    result.addressDetail.district = detail.optString("district");
                    result.addressDetail.street = detail.optString("street");
                }
                result.poiList = StandInSearch.places(data);
            }
            if (to != null) {
                to.onGetReverseGeoCodeResult(result);
            }
        }, "location", option.location.latitude + "," + option.location.longitude, "page_size", option.pageSize);
        // This stub always returns true, before any answer has come, while the SDK's return tells
        // whether the request could be sent.
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
