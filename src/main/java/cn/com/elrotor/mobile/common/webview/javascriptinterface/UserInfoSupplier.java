/*
 * A no-argument callback that returns whatever VocWebViewJavascriptInterface.getUserInfo yields,
 * fetched anew on each invocation.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.jvm.functions.Function0;

public final class UserInfoSupplier implements Function0 {
    public UserInfoSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VocWebViewJavascriptInterface.getUserInfo();
    }

    public UserInfoSupplier(int i) {
    }
}
