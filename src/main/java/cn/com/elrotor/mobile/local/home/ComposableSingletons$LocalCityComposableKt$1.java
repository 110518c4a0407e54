/*
 * Composable body wrapped by cityLambda: invoke unboxes the Composer and change flags and calls
 * render, which emits no UI and only brackets itself with trace events while tracing is active.
 */
package cn.com.elrotor.mobile.local.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$LocalCityComposableKt$1 implements Function2 {
    public static final ComposableSingletons$LocalCityComposableKt$1 INSTANCE = new ComposableSingletons$LocalCityComposableKt$1(0);

    @Override
    public Object invoke(Object composer, Object num) {
        render((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    // The lambda has no content of its own; it only records the trace events.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void render(Composer composer, int i) {
        // When the low two bits of i equal 2 and the composer allows skipping, the body is
        // bypassed through skipToGroupEnd.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key is the same key that cityLambda is created with.
                ComposerKt.traceEventStart(1913769252, i, -1, "cn.com.elrotor.mobile.local.home.ComposableSingletons$LocalCityComposableKt.lambda-1.<anonymous> (LocalCityComposable.kt:94)");
            }
            // traceEventEnd runs only while tracing is still in progress, which keeps it paired
            // with the start call above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    public ComposableSingletons$LocalCityComposableKt$1() {}

    public ComposableSingletons$LocalCityComposableKt$1(int i) {}
}
