// Stand-in for the AMap location SDK (com.amap.api.location): the client's settings (see AMapLocation).
package com.amap.api.location;

/** The mode and interval are kept; the stand-in's one fix comes from the stand-in server in every mode. */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
