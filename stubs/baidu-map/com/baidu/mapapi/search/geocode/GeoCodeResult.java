// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: the answer to a geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
