/*
 * A no-argument callback that returns whatever VocWebViewJavascriptInterface.getNetworkInfo
 * yields, fetched anew on each invocation.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.jvm.functions.Function0;

public final class NetworkInfoSupplier implements Function0 {
    public NetworkInfoSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VocWebViewJavascriptInterface.getNetworkInfo();
    }

    public NetworkInfoSupplier(int i) {
    }
}
