/*
 * A no-argument callback that calls ShortVideoDetailActivity.releasePlaybackAction and hands back
 * its return value unchanged.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import kotlin.jvm.functions.Function0;

public final class ShortVideoDetailReleaseLambda implements Function0<Object> {

    public ShortVideoDetailReleaseLambda() {}

    public ShortVideoDetailReleaseLambda(int i) {}

    @Override
    public Object invoke() {
        return ShortVideoDetailActivity.releasePlaybackAction();
    }
}
