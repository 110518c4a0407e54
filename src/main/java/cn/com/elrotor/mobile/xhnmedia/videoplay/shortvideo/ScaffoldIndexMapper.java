/*
 * Unboxes its Integer argument and returns ComposeShortVideoPlaybackScaffoldKt.ignorePageIndex for
 * that int; a null argument throws NullPointerException when it is unboxed.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import kotlin.jvm.functions.Function1;

public final class ScaffoldIndexMapper implements Function1 {
    public ScaffoldIndexMapper() {
    }

    @Override
    public final Object invoke(Object p0) {
        return ComposeShortVideoPlaybackScaffoldKt.ignorePageIndex(((Integer) p0).intValue());
    }

    public ScaffoldIndexMapper(int i) {
    }
}
