/*
 * Supplies a VocWebViewState that survives recomposition: the first composition at a call site
 * creates and remembers a new instance, and later compositions there get the same one back. The
 * int argument feeds only the trace event.
 */
package cn.com.elrotor.mobile.common.webview;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VocWebViewStateKt {
    @Composable
    @NotNull
    public static final VocWebViewState rememberVocWebViewState(@Nullable Composer composer, int i) {
        composer.startReplaceableGroup(-790734917);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-790734917, i, -1, "cn.com.elrotor.mobile.common.webview.rememberVocWebViewState (VocWebViewState.kt:16)");
        }
        composer.startReplaceableGroup(-375494072);
        Object remembered = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // An empty slot means nothing is remembered here yet, so a new state is created and
        // stored; otherwise the stored instance is reused.
        if (remembered == companion.getEmpty()) {
            remembered = new VocWebViewState();
            composer.updateRememberedValue(remembered);
        }
        VocWebViewState vocWebViewState = (VocWebViewState) remembered;
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return vocWebViewState;
    }
}
