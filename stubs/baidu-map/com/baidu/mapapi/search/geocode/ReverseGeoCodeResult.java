// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: the address and places at a
// point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public String address;
    public LatLng location;
    public List<PoiInfo> poiList;
    public AddressComponent addressDetail = new AddressComponent();

    public static class AddressComponent {

        public String countryName, province, city, district, street;
    }
}
