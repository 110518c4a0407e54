/*
 * Outermost screen content: render calls ImmerseComposable with fixed false and 0 arguments and
 * homeStateLambda as its content, so the home UI is composed inside it. It is the body of
 * immerseLambda, which LocalHomeActivity passes to setContent.
 */
package cn.com.elrotor.mobile.local.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.com.elrotor.composebase.composables.ImmerseComposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$LocalHomeActivityKt$2 implements Function2 {

    public static final ComposableSingletons$LocalHomeActivityKt$2 INSTANCE = new ComposableSingletons$LocalHomeActivityKt$2(0);

    @Override
    public Object invoke(Object composer, Object num) {
        render((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void render(Composer composer, int i) {
        // When the low two bits of i equal 2 and skipping is allowed, the composer jumps to the
        // group end instead of calling ImmerseComposable.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1207282098, i, -1, "cn.com.elrotor.mobile.local.home.ComposableSingletons$LocalHomeActivityKt.lambda-2.<anonymous> (LocalHomeActivity.kt:15)");
            }
            // homeStateLambda is read from the static field on each composition rather than
            // captured once.
            ImmerseComposableKt.ImmerseComposable(false, false, 0, false, false, false, false, ComposableSingletons$LocalHomeActivityKt.homeStateLambda, composer, 0, 124);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    public ComposableSingletons$LocalHomeActivityKt$2() {}

    public ComposableSingletons$LocalHomeActivityKt$2(int i) {}
}
