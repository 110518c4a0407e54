// Stand-in for the AMap location and search SDKs (com.amap.api; served as location 6.5.1 and search
// 9.7.1, which need a device fix and AMap's web service, neither of which a run here has): the fix
// and the places around it are asked of the stand-in server (amap/location, amap/place/around).
package com.amap.api.location;

/** One fix from AMapLocationClient: error code 0 with its position, else a code and what went wrong. */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;

    AMapLocation(double latitude, double longitude) {
        this.errorCode = 0;
        this.errorInfo = "success";
        this.latitude = latitude;
        this.longitude = longitude;
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = 0;
        this.longitude = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
