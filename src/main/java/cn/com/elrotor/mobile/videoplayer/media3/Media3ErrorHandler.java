/*
 * Adapts Media3PlaybackSessionKt.handleError to a one-argument Kotlin function. invoke casts its
 * argument to Throwable, so any other type throws ClassCastException.
 */
package cn.com.elrotor.mobile.videoplayer.media3;

import kotlin.jvm.functions.Function1;

public final class Media3ErrorHandler implements Function1 {
    public Media3ErrorHandler() {}

    @Override
    public final Object invoke(Object error) {
        return Media3PlaybackSessionKt.handleError((Throwable) error);
    }

    public Media3ErrorHandler(int unused) {}
}
