/*
 * Casts its argument to VideoViewModel, hands it to
 * ComposeShortVideoPlaybackScaffoldKt.retainVideoItem, and returns the same instance it received,
 * disregarding anything the helper returns.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.jvm.functions.Function1;

public final class ViewModelScaffoldFunction implements Function1 {
    public ViewModelScaffoldFunction() {
    }

    @Override
    public final Object invoke(Object p0) {
        VideoViewModel videoViewModel = (VideoViewModel) p0;
        ComposeShortVideoPlaybackScaffoldKt.retainVideoItem(videoViewModel);
        return videoViewModel;
    }

    public ViewModelScaffoldFunction(int i) {
    }
}
