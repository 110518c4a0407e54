/*
 * Behaves like ComposableSingletons$XhnTabRowKt$1 and differs only in the integer and text passed
 * to ComposerKt.u0. Its single field-less INSTANCE calls XhnTabRowDefaults.INSTANCE.Indicator with
 * null, 0.0f, 0L, 3072 and 7. The call is skipped only when the low two bits of the int argument
 * equal 2 and composer.y() returns true; then only composer.i0() runs.
 */
package cn.com.elrotor.composebase.utils.tablayout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$XhnTabRowKt$2
        implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$XhnTabRowKt$2 INSTANCE = new ComposableSingletons$XhnTabRowKt$2(0);

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(Composer composer, int n) {
        // For example, n = 2 gives 2 & 3 = 2, so Indicator is skipped when composer.y() is true.
        // With n = 1, 1 & 3 = 1, so Indicator always runs.
        if ((n & 3) == 2 && composer.y()) {
            composer.i0();
        } else {
            // The u0 call here and the t0 call below are each guarded by ComposerKt.h0() and
            // enclose the Indicator call.
            if (ComposerKt.h0()) {
                ComposerKt.u0(589992305, n, -1, "cn.com.elrotor.composebase.utils.tablayout.ComposableSingletons$XhnTabRowKt.lambda-2.<anonymous> (XhnTabRow.kt:148)");
            }
            XhnTabRowDefaults.INSTANCE.Indicator(null, 0.0f, 0L, composer, 3072, 7);
            if (ComposerKt.h0()) {
                ComposerKt.t0();
            }
        }
    }

    @Override
    public Unit invoke(Composer composer, Integer n) {
        // Unboxing n throws NullPointerException if n is null. Otherwise Unit.a is returned once
        // content returns.
        content(composer, n.intValue());
        return Unit.a;
    }

    public ComposableSingletons$XhnTabRowKt$2() {
    }

    public ComposableSingletons$XhnTabRowKt$2(int i) {
    }
}
