/*
 * A no-argument callback that returns whatever VocWebViewJavascriptInterface.getLocationInfo
 * yields, fetched anew on each invocation.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.jvm.functions.Function0;

public final class LocationInfoSupplier implements Function0 {
    public LocationInfoSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VocWebViewJavascriptInterface.getLocationInfo();
    }

    public LocationInfoSupplier(int i) {
    }
}
