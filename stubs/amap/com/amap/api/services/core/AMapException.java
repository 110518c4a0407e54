// Stand-in for the AMap search SDK (com.amap.api.services): a search that cannot be made, and the
// code of a search that succeeded (see com.amap.api.location.AMapLocation).
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;

    private final String errorMessage;

    public AMapException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
