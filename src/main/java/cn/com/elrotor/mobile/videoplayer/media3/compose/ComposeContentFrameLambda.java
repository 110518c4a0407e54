/*
 * Provides a shared two-argument Composable function, INSTANCE. Its invoke casts the arguments to
 * a Composer and a Number of change flags, runs content, and returns Unit. content either returns
 * early or passes BoxKt a Modifier built from Modifier.m0 through SizeKt and BackgroundKt. When
 * ComposerKt.h0 is true, that work is bracketed by the ComposerKt u0 and t0 calls.
 */
package cn.com.elrotor.mobile.videoplayer.media3.compose;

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

final class ComposeContentFrameLambda implements Function2 {

    public static final ComposeContentFrameLambda INSTANCE = new ComposeContentFrameLambda(0);

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(Composer composer, int changed) {
        // The test (changed & 3) == 2 needs bit 0 clear and bit 1 set, as with changed 2. With
        // changed 3 the early return is never taken.
        if ((changed & 3) == 2 && composer.y()) {
            composer.i0();
            return;
        }

        if (ComposerKt.h0()) {
            ComposerKt.u0(-886812012, changed, -1, "cn.com.elrotor.mobile.videoplayer.media3.compose.ComposableSingletons$Media3SessionComposeContentFrameKt.lambda-1.<anonymous> (Media3SessionComposeContentFrame.kt:30)");
        }
        Modifier backgroundModifier = BackgroundKt.d(SizeKt.f(Modifier.m0, 0.0f, 1, null), Color.a(), null, 2, null);
        BoxKt.a(backgroundModifier, composer, 6);

        if (ComposerKt.h0()) {
            ComposerKt.t0();
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.a;
    }

    public ComposeContentFrameLambda() {}

    public ComposeContentFrameLambda(int unused) {}
}
