/*
 * Function0 that returns NewsDetailScreenEffectsKt.createFlagState's result each time it is
 * called; the int constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class ScreenEffectsSupplierR implements Function0 {
    public ScreenEffectsSupplierR() {}

    @Override
    public final Object invoke() {
        return NewsDetailScreenEffectsKt.createFlagState();
    }

    public ScreenEffectsSupplierR(int i) {}
}
