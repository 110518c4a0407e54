/*
 * A two-argument callback taking a video view model and a liked flag; both go unchanged to
 * trackLikeResultEvent on the detail screen's content helper, whose result is returned.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.jvm.functions.Function2;

public final class ShortVideoContentToggleLambda implements Function2<VideoViewModel, Boolean, Object> {

    public ShortVideoContentToggleLambda() {}

    public ShortVideoContentToggleLambda(int i) {}

    @Override
    public Object invoke(VideoViewModel videoViewModel, Boolean isLiked) {
        return ShortVideoDetailActivity$Content$13$2.trackLikeResultEvent(videoViewModel, isLiked);
    }
}
