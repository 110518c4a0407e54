// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: the SDK set-up. The map
// service is not rebuilt, so only the coordinate type is kept.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
