/*
 * Every call to invoke first calls ThemeKt.isDarkTheme() and then returns Boolean.FALSE.
 */
package cn.com.elrotor.composebase.theme;

import kotlin.jvm.functions.Function0;

public final class ThemeFalseSupplier
        implements Function0<Boolean> {
    public ThemeFalseSupplier() {
    }

    public ThemeFalseSupplier(int i) {
    }

    @Override
    public final Boolean invoke() {
        ThemeKt.isDarkTheme();
        return Boolean.FALSE;
    }
}
