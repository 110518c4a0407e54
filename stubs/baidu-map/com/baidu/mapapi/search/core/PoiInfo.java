// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: a place found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
