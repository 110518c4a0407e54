/*
 * No-argument Kotlin function that stops the BenDetailOverlayTimelineState captured at
 * construction and returns Unit. Each invocation calls stop again on that same object.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class TimelineStopAction implements kotlin.jvm.functions.Function0 {
    public final cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.BenDetailOverlayTimelineState timelineState;

    public TimelineStopAction(cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.BenDetailOverlayTimelineState s) {
        this.timelineState = s;
    }

    @Override
    public final Object invoke() {
        cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.BenDetailOverlayTimelineState s = this.timelineState;
        s.stop();
        return kotlin.Unit.INSTANCE;
    }
}
