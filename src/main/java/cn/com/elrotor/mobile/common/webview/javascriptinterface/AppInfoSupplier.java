/*
 * A no-argument callback that returns whatever VocWebViewJavascriptInterface.getAppInfo yields,
 * fetched anew on each invocation.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.jvm.functions.Function0;

public final class AppInfoSupplier implements Function0 {
    public AppInfoSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VocWebViewJavascriptInterface.getAppInfo();
    }

    public AppInfoSupplier(int i) {
    }
}
