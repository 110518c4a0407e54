/*
 * A composable lambda body that emits no UI. When asked to run, it only brackets a trace section;
 * when nothing has changed, it skips its group. The static INSTANCE is the one object that the
 * ComposableSingletons holder wraps.
 */
package cn.com.elrotor.mobile.common.webview;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$VocWebViewComposableKt$1 implements Function2 {
    public static final ComposableSingletons$VocWebViewComposableKt$1 INSTANCE = new ComposableSingletons$VocWebViewComposableKt$1();

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // The body runs unless the low two bits of the change flags equal 2 and the composer is
        // skipping; in that case skipToGroupEnd keeps the existing group.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2025957829, i, -1, "cn.com.elrotor.mobile.common.webview.ComposableSingletons$VocWebViewComposableKt.lambda-1.<anonymous> (VocWebViewComposable.kt:562)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    public ComposableSingletons$VocWebViewComposableKt$1() {}

    public ComposableSingletons$VocWebViewComposableKt$1(int i) {}
}
