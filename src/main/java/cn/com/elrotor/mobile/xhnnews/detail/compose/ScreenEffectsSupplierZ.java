/*
 * Function0 that returns NewsDetailScreenEffectsKt.createInitialFlagState's result each time it is
 * called; the int constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class ScreenEffectsSupplierZ implements Function0 {
    public ScreenEffectsSupplierZ() {}

    @Override
    public final Object invoke() {
        return NewsDetailScreenEffectsKt.createInitialFlagState();
    }

    public ScreenEffectsSupplierZ(int i) {}
}
