/*
 * A no-argument callback that returns the result of a fresh
 * ShortVideoDetailActivity.createVisibleState call each time it runs.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import kotlin.jvm.functions.Function0;

public final class ShortVideoDetailTitleLambda implements Function0<Object> {

    public ShortVideoDetailTitleLambda() {}

    public ShortVideoDetailTitleLambda(int i) {}

    @Override
    public Object invoke() {
        return ShortVideoDetailActivity.createVisibleState();
    }
}
