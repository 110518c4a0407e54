/*
 * No-argument Kotlin function that stops the BenDetailOverlayPlaybackState captured at
 * construction and returns Unit. Each invocation calls stop again on that same object.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class PlaybackStopAction implements kotlin.jvm.functions.Function0 {
    public final cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.BenDetailOverlayPlaybackState playbackState;

    public PlaybackStopAction(cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.BenDetailOverlayPlaybackState s) {
        this.playbackState = s;
    }

    @Override
    public final Object invoke() {
        cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.BenDetailOverlayPlaybackState s = this.playbackState;
        s.stop();
        return kotlin.Unit.INSTANCE;
    }
}
