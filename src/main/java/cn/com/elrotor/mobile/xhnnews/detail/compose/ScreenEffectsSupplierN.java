/*
 * Function0 that returns NewsDetailScreenEffectsKt.createFlagStateDefault's result each time it is
 * called; the int constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class ScreenEffectsSupplierN implements Function0 {
    public ScreenEffectsSupplierN() {}

    @Override
    public final Object invoke() {
        return NewsDetailScreenEffectsKt.createFlagStateDefault();
    }

    public ScreenEffectsSupplierN(int i) {}
}
