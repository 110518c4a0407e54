/*
 * A no-argument callback that returns whatever VocWebViewJavascriptInterface.getLoginInfo yields,
 * fetched anew on each invocation.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.jvm.functions.Function0;

public final class LoginInfoSupplier implements Function0 {
    public LoginInfoSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VocWebViewJavascriptInterface.getLoginInfo();
    }

    public LoginInfoSupplier(int i) {
    }
}
