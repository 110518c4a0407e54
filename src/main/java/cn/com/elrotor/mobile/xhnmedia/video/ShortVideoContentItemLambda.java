/*
 * A one-argument callback given a video view model; it forwards that model to trackLikeClickEvent
 * on the detail screen's content helper and returns the helper's result as is.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.jvm.functions.Function1;

public final class ShortVideoContentItemLambda implements Function1<VideoViewModel, Object> {

    public ShortVideoContentItemLambda() {}

    public ShortVideoContentItemLambda(int i) {}

    @Override
    public Object invoke(VideoViewModel videoViewModel) {
        return ShortVideoDetailActivity$Content$13$2.trackLikeClickEvent(videoViewModel);
    }
}
