// Stand-in for the Baidu Location SDK (com.baidu.location), not served here: how positions are asked for.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    String coorType = "gcj02";
    int scanSpan;
    String addrType;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * The span is only kept here, and this stub's client gives one fix per start, while the SDK
     * keeps locating every scanSpan milliseconds once it is 1000 or more.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
