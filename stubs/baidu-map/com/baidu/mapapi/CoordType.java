// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: address lookups and place
// searches are asked of the stand-in server (baidu/geocoder/reverse, baidu/place/search; see
// search.core.StandInSearch). This file: the coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
