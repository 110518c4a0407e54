/*
 * A one-argument callback for the short video home screen that passes a video view model to
 * trackLikeClick on the home composable's helper and returns its result.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.jvm.functions.Function1;

public final class ShortVideoHomeFunctionLambda implements Function1<VideoViewModel, Object> {

    public ShortVideoHomeFunctionLambda() {}

    public ShortVideoHomeFunctionLambda(int i) {}

    @Override
    public Object invoke(VideoViewModel videoViewModel) {
        return ShortVideoHomeComposableKt$ShortVideoHomeComposable$4$1$3$11.trackLikeClick(videoViewModel);
    }
}
