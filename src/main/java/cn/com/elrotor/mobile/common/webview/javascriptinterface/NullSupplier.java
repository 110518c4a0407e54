/*
 * A no-argument callback that does nothing and returns null on every invocation.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0 {
    public NullSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return null;
    }

    public NullSupplier(int i) {
    }
}
