/*
 * Each call to invoke returns whatever ThemeKt.getLightSemanticColors() gives, as an untyped
 * Object.
 */
package cn.com.elrotor.composebase.theme;

import kotlin.jvm.functions.Function0;

public final class ThemeDefaultSupplier implements Function0<Object> {
    public ThemeDefaultSupplier() {
    }

    public ThemeDefaultSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return ThemeKt.getLightSemanticColors();
    }
}
