/*
 * Unboxes its Integer argument, passes the int to
 * ComposeShortVideoPlaybackScaffoldKt.ignorePageCount and returns that result; a null argument
 * throws NullPointerException when unboxed.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import kotlin.jvm.functions.Function1;

public final class IndexScaffoldMapper implements Function1 {
    public IndexScaffoldMapper() {
    }

    @Override
    public final Object invoke(Object p0) {
        return ComposeShortVideoPlaybackScaffoldKt.ignorePageCount(((Integer) p0).intValue());
    }

    public IndexScaffoldMapper(int i) {
    }
}
