/*
 * A Function0 whose every call returns the boxed Boolean true; the int constructor ignores its
 * argument.
 */
package cn.com.elrotor.mobile.local.home;

import kotlin.jvm.functions.Function0;

public final class TrueSupplier implements Function0 {
    public TrueSupplier() {}

    @Override
    public final Object invoke() {
        return true;
    }

    public TrueSupplier(int i) {}
}
