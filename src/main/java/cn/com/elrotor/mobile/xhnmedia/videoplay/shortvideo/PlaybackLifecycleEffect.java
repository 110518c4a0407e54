/*
 * Captures a lifecycle owner and the playback states that a disposable effect needs, so that
 * Compose can run the effect later with a DisposableEffectScope. Invoking it forwards every
 * captured value plus the scope to ShortVideoPlaybackLifecycleEffectKt.installLifecycleObserver
 * and hands back whatever that call returns. Only loadError and shouldPendingReset are held as
 * MutableState; the other states are passed as read-only State.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class PlaybackLifecycleEffect implements Function1 {
    public final State controller;
    public final State isInForeground;
    public final State isLoading;
    public final State isPlaying;
    public final State isVisible;
    public final LifecycleOwner lifecycleOwner;
    public final MutableState loadError;
    public final MutableState shouldPendingReset;

    /**
     * The constructor and invoke list the values in the same order, and that order must match
     * installLifecycleObserver's parameters; the order in which the fields are declared differs
     * from it and does not matter.
     */
    public PlaybackLifecycleEffect(LifecycleOwner lifecycleOwner, State isPlaying, State isVisible, State isInForeground, MutableState shouldPendingReset, State isLoading, MutableState loadError, State controller) {
        this.lifecycleOwner = lifecycleOwner;
        this.isPlaying = isPlaying;
        this.isVisible = isVisible;
        this.isInForeground = isInForeground;
        this.shouldPendingReset = shouldPendingReset;
        this.isLoading = isLoading;
        this.loadError = loadError;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a DisposableEffectScope, or the cast throws ClassCastException.
        return ShortVideoPlaybackLifecycleEffectKt.installLifecycleObserver(this.lifecycleOwner, this.isPlaying, this.isVisible, this.isInForeground, this.shouldPendingReset, this.isLoading, this.loadError, this.controller, (DisposableEffectScope) p0);
    }
}
