/*
 * Kotlin one-argument function that casts its argument to VideoPlayerController and returns
 * ComposeShortVideoPlaybackScaffoldKt.ignoreController for it; any other argument type throws
 * ClassCastException.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController;

import kotlin.jvm.functions.Function1;

public final class ControllerScaffoldFunction implements Function1 {
    public ControllerScaffoldFunction() {
    }

    @Override
    public final Object invoke(Object p0) {
        return ComposeShortVideoPlaybackScaffoldKt.ignoreController((VideoPlayerController) p0);
    }

    public ControllerScaffoldFunction(int i) {
    }
}
