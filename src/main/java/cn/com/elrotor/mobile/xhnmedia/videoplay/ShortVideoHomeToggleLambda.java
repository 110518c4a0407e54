/*
 * Home-screen counterpart of the detail toggle callback: the video view model and liked flag go
 * unchanged to trackLikeResult on the home composable's helper, whose result is returned.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.jvm.functions.Function2;

public final class ShortVideoHomeToggleLambda implements Function2<VideoViewModel, Boolean, Object> {

    public ShortVideoHomeToggleLambda() {}

    public ShortVideoHomeToggleLambda(int i) {}

    @Override
    public Object invoke(VideoViewModel videoViewModel, Boolean isLiked) {
        return ShortVideoHomeComposableKt$ShortVideoHomeComposable$4$1$3$11.trackLikeResult(videoViewModel, isLiked);
    }
}
