/*
 * Provides a shared, stateless composable lambda that emits no UI: when invoked it either skips,
 * if the composer allows it, or opens and closes a trace section with nothing in between.
 */
package cn.com.elrotor.mobile.xhnnews.iyuetang;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: IYuetangShitingFragmentCompose.kt */
final class ComposableSingletons$IYuetangShitingFragmentComposeKt$1 implements Function2 {
    public static final ComposableSingletons$IYuetangShitingFragmentComposeKt$1 INSTANCE = new ComposableSingletons$IYuetangShitingFragmentComposeKt$1(0);

    public ComposableSingletons$IYuetangShitingFragmentComposeKt$1() {
    }

    public ComposableSingletons$IYuetangShitingFragmentComposeKt$1(int i) {
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // The low two bits of the changed flags equal 2 when no input changed; only then, and only
        // if the composer is skipping, is the group skipped.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-415995841, i, -1, "cn.com.elrotor.mobile.xhnnews.iyuetang.ComposableSingletons$IYuetangShitingFragmentComposeKt.lambda-1.<anonymous> (IYuetangShitingFragmentCompose.kt:121)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Generic entry point used through Function2: it unboxes the int flags, delegates to the
        // typed overload, then returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
