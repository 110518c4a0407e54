// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: a place search answer
// (details or indoor places).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
