/*
 * A no-argument callback that returns whatever VocWebViewJavascriptInterface.getDeviceInfo yields,
 * fetched anew on each invocation.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.jvm.functions.Function0;

public final class DeviceInfoSupplier implements Function0 {
    public DeviceInfoSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VocWebViewJavascriptInterface.getDeviceInfo();
    }

    public DeviceInfoSupplier(int i) {
    }
}
