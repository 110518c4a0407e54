// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: the outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
