/*
 * Builds a SwipeRefreshState at most once and then updates three of its properties on every call.
 * The value from composer.W() is compared with Composer.Companion.b. Only on a match is a new
 * object made and passed to composer.L; otherwise the earlier object is reused. The offset
 * provider reaches the state only through its constructor here, so a provider given on a later
 * call is not applied by this method.
 */
package cn.com.elrotor.composebase.swiperefreshlayout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SwipeRefreshStateKt {

    @NotNull
    @Composable
    public static final SwipeRefreshState rememberSwipeRefreshState(
            boolean isRefreshing,
            float triggerOffset,
            float maxOffset,
            @Nullable Function0<Integer> defaultIndicatorOffsetProvider,
            @Nullable Composer composer,
            int i,
            int i2
    ) {
        // Each composer.u0 call in this method is closed by a later composer.n0 in the same
        // branch, so keep these pairs balanced when adding steps.
        composer.u0(-731974101);
        // No provider passed: use a remembered default one
        if ((i2 & 8) != 0) {
            composer.u0(1642683428);
            Object provider = composer.W();
            Composer.a.getClass();
            if (provider == Composer.Companion.b) {
                provider = new DefaultIndicatorOffsetProvider(0);
                composer.L(provider);
            }
            defaultIndicatorOffsetProvider = (Function0<Integer>) provider;
            composer.n0();
        }
        if (ComposerKt.h0()) {
            ComposerKt.u0(-731974101, i, -1, "cn.com.elrotor.composebase.swiperefreshlayout.rememberSwipeRefreshState (SwipeRefreshState.kt:14)");
        }
        composer.u0(1642685073);
        Object value$iv = composer.W();
        Composer.a.getClass();
        if (value$iv == Composer.Companion.b) {
            value$iv = new SwipeRefreshState(isRefreshing, triggerOffset, maxOffset, defaultIndicatorOffsetProvider);
            composer.L(value$iv);
        }
        SwipeRefreshState state = (SwipeRefreshState) value$iv;
        composer.n0();
        // These setters run on every call, after either reuse or creation, so the returned state
        // carries this call's isRefreshing, triggerOffset and maxOffset.
        state.setRefreshing(isRefreshing);
        state.setTriggerOffset(triggerOffset);
        state.setMaxOffset(maxOffset);
        if (ComposerKt.h0()) {
            ComposerKt.t0();
        }
        composer.n0();
        return state;
    }

    /**
     * Both offset helpers take no input and return the constant 0.
     */
    public static final int defaultSpinnerOffset() {
        return 0;
    }

    public static int defaultIndicatorOffset() {
        return 0;
    }
}
