/*
 * Provides one shared Function2, INSTANCE, as composable content that emits no UI. The generic
 * invoke unboxes the Composer and the change flags and delegates to the typed invoke, which either
 * skips the group or opens and closes a trace section.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$MediaHomeComposableKt$1 implements Function2 {
    /**
     * A single stateless instance is reused by every caller, so no new object is allocated per
     * use.
     */
    public static final ComposableSingletons$MediaHomeComposableKt$1 INSTANCE = new ComposableSingletons$MediaHomeComposableKt$1(0);

    // Empty composable content; only emits trace events when tracing is active.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer is skipping, the group is
        // skipped. For example, changed = 6 gives 6 & 3 = 2, which skips; changed = 1 gives 1,
        // which runs the body.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2036878403, changed, -1,
                        "cn.com.elrotor.mobile.xhnmedia.mediacompose.home.ComposableSingletons$MediaHomeComposableKt.lambda-1.<anonymous> (MediaHomeComposable.kt:199)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // changed arrives boxed as a Number and is unboxed here. A non-Composer first argument
        // throws ClassCastException.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public ComposableSingletons$MediaHomeComposableKt$1() {}

    public ComposableSingletons$MediaHomeComposableKt$1(int i) {}
}
