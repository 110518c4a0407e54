/*
 * Turns a captured ShortVideoPlaybackVisibilityState into a no-argument Kotlin function: each
 * invocation calls reset() on that same state object and returns Unit, so it can be passed
 * wherever a Function0 callback is expected.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail;

import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoPlaybackVisibilityState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityStateReset implements Function0 {
    public final ShortVideoPlaybackVisibilityState visibilityState;

    public VisibilityStateReset(ShortVideoPlaybackVisibilityState shortVideoPlaybackVisibilityState) {
        this.visibilityState = shortVideoPlaybackVisibilityState;
    }

    @Override
    public final Object invoke() {
        this.visibilityState.reset();
        return Unit.INSTANCE;
    }
}
