/*
 * Casts its argument to VideoViewModel, passes it to
 * ComposeShortVideoPlaybackScaffoldKt.keepVideoViewModel, then returns that same view model and
 * ignores any result from the helper.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.jvm.functions.Function1;

public final class ViewModelScaffoldAction implements Function1 {
    public ViewModelScaffoldAction() {
    }

    @Override
    public final Object invoke(Object p0) {
        VideoViewModel videoViewModel = (VideoViewModel) p0;
        ComposeShortVideoPlaybackScaffoldKt.keepVideoViewModel(videoViewModel);
        return videoViewModel;
    }

    public ViewModelScaffoldAction(int i) {
    }
}
