/*
 * Holds one shared, field-less INSTANCE that emits XhnTabRowDefaults.INSTANCE.Indicator with the
 * arguments null, 0.0f and 0L and the fixed ints 3072 and 7. The call is skipped only when the low
 * two bits of the int argument equal 2 and composer.y() returns true; in that case only
 * composer.i0() runs.
 */
package cn.com.elrotor.composebase.utils.tablayout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$XhnTabRowKt$1
        implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$XhnTabRowKt$1 INSTANCE = new ComposableSingletons$XhnTabRowKt$1(0);

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(Composer composer, int n) {
        // For example, n = 6 gives 6 & 3 = 2, so Indicator is skipped whenever composer.y() is
        // true. With n = 3, 3 & 3 = 3, so Indicator always runs.
        if ((n & 3) == 2 && composer.y()) {
            composer.i0();
        } else {
            // The ComposerKt.u0 call here and the t0 call after Indicator are each guarded by
            // ComposerKt.h0(), so keep them paired around the Indicator call.
            if (ComposerKt.h0()) {
                ComposerKt.u0(-172600542, n, -1, "cn.com.elrotor.composebase.utils.tablayout.ComposableSingletons$XhnTabRowKt.lambda-1.<anonymous> (XhnTabRow.kt:71)");
            }
            XhnTabRowDefaults.INSTANCE.Indicator(null, 0.0f, 0L, composer, 3072, 7);
            if (ComposerKt.h0()) {
                ComposerKt.t0();
            }
        }
    }

    @Override
    public Unit invoke(Composer composer, Integer n) {
        // Unboxing n throws NullPointerException if n is null. Otherwise Unit.a is returned after
        // content finishes.
        content(composer, n.intValue());
        return Unit.a;
    }

    public ComposableSingletons$XhnTabRowKt$1() {
    }

    public ComposableSingletons$XhnTabRowKt$1(int i) {
    }
}
