/*
 * Kotlin one-argument function that casts its argument to VideoViewModel and returns the result of
 * ShortVideoListAppendHelpersKt.noOpAppendCallback for it.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.jvm.functions.Function1;

public final class AppendVideoModelFunction implements Function1 {
    public AppendVideoModelFunction() {
    }

    @Override
    public final Object invoke(Object p0) {
        return ShortVideoListAppendHelpersKt.noOpAppendCallback((VideoViewModel) p0);
    }

    /**
     * The int is ignored, so this builds the same object as the no-argument constructor.
     */
    public AppendVideoModelFunction(int i) {
    }
}
