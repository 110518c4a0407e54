// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: a keyword search in a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city, keyword;
    /**
     * The stub's PoiSearch sends neither cityLimit nor scope to the server, so they change
     * nothing. In the SDK they keep results inside the city and choose how much detail comes back.
     */
    int pageCapacity = 10, pageNum, scope = 1;
    boolean cityLimit = true;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}
