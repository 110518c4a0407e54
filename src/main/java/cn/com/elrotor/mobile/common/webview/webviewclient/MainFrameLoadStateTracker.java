/*
 * Tracks the outcome of a main-frame load as a MainFrameLoadState, along with the URL of a failure
 * and a generation counter. startLoading and reset begin a fresh cycle and clear the error URL;
 * markSucceeded and markFailed record the result. Once a cycle is FAILED, a later success cannot
 * replace it until the next cycle begins.
 */
package cn.com.elrotor.mobile.common.webview.webviewclient;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class MainFrameLoadStateTracker {
    public static final int $stable = 8;

    @org.jetbrains.annotations.NotNull public MainFrameLoadState state = MainFrameLoadState.IDLE;
    @org.jetbrains.annotations.Nullable public String errorUrl;
    /**
     * Only startLoading and reset increment this, so a value read earlier differs as soon as a new
     * cycle starts.
     */
    public long generation;

    public final long getGeneration() {
        return generation;
    }

    @org.jetbrains.annotations.NotNull
    public final MainFrameLoadState getState() {
        return state;
    }

    @org.jetbrains.annotations.Nullable
    public final String getErrorUrl() {
        return errorUrl;
    }

    public final boolean isFailed() {
        return state == MainFrameLoadState.FAILED;
    }

    public final void startLoading() {
        generation += 1;
        state = MainFrameLoadState.LOADING;
        errorUrl = null;
    }

    public final void reset() {
        generation += 1;
        state = MainFrameLoadState.IDLE;
        errorUrl = null;
    }

    public final boolean markSucceeded() {
        if (state == MainFrameLoadState.FAILED) {
            return false;
        }
        state = MainFrameLoadState.SUCCEEDED;
        return true;
    }

    public final boolean markFailed(@org.jetbrains.annotations.Nullable String url) {
        // Returns true only when entering FAILED; for example, markFailed("a") after LOADING
        // returns true and stores "a", then markFailed("b") returns false and keeps "a".
        boolean isTransitioning = state != MainFrameLoadState.FAILED;
        state = MainFrameLoadState.FAILED;
        // A repeated failure keeps the first recorded URL unless none was recorded
        if (isTransitioning || errorUrl == null || StringsKt.isBlank(errorUrl)) {
            errorUrl = url;
        }
        return isTransitioning;
    }
}
