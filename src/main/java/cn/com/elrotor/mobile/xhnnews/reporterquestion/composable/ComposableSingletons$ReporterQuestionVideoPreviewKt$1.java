/*
 * Supplies a shared Function2 that takes a Composer and change flags and emits a full-size Box
 * with a background color. invoke unwraps the boxed arguments and forwards them to
 * drawBackgroundBox.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.composable;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$ReporterQuestionVideoPreviewKt$1 implements Function2 {
    /**
     * The class holds no state, so this single instance can be reused by every caller.
     */
    public static final ComposableSingletons$ReporterQuestionVideoPreviewKt$1 INSTANCE = new ComposableSingletons$ReporterQuestionVideoPreviewKt$1();

    public ComposableSingletons$ReporterQuestionVideoPreviewKt$1() {
    }

    /**
     * The int argument is ignored.
     */
    public ComposableSingletons$ReporterQuestionVideoPreviewKt$1(int i) {
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void drawBackgroundBox(Composer composer, int i) {
        // When the low two bits of i equal 2 and composer.y() returns true, it calls i0 and
        // returns without emitting the box.
        if ((i & 3) == 2 && composer.y()) {
            composer.i0();
            return;
        }
        // The h0 check guards the u0 and t0 pair, which wrap the body with the fixed key
        // -823246058 and a source label.
        if (ComposerKt.h0()) {
            ComposerKt.u0(-823246058, i, -1, "cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ComposableSingletons$ReporterQuestionVideoPreviewKt.lambda-1.<anonymous> (ReporterQuestionVideoPreview.kt:147)");
        }
        Modifier modifier = SizeKt.f(Modifier.m0, 0.0f, 1, null);
        BoxKt.a(BackgroundKt.d(modifier, Color.a(), null, 2, null), composer, 6);
        if (ComposerKt.h0()) {
            ComposerKt.t0();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // obj2 must be a Number, and its int value becomes the flags i.
        drawBackgroundBox((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
