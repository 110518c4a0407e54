/*
 * Adapts Media3PlaybackSessionKt.formatError to a one-argument Kotlin function. invoke casts its
 * argument to Throwable, so any other type throws ClassCastException.
 */
package cn.com.elrotor.mobile.videoplayer.media3;

import kotlin.jvm.functions.Function1;

public final class Media3ErrorFormatter implements Function1 {
    public Media3ErrorFormatter() {}

    @Override
    public final Object invoke(Object error) {
        return Media3PlaybackSessionKt.formatError((Throwable) error);
    }

    public Media3ErrorFormatter(int unused) {}
}
