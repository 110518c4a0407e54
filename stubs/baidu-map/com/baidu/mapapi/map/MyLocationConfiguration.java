// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: how the user's position is
// shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
