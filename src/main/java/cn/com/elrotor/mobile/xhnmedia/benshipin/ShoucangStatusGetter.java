/*
 * No-argument Kotlin function returning the captured VideoViewModel's shoucangStatus field, read
 * afresh on each invocation.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class ShoucangStatusGetter implements kotlin.jvm.functions.Function0 {
    public final com.evnedor.wxhn.newslist.home.views.video.VideoViewModel viewModel;

    public ShoucangStatusGetter(com.evnedor.wxhn.newslist.home.views.video.VideoViewModel vm) {
        this.viewModel = vm;
    }

    @Override
    public final Object invoke() {
        return this.viewModel.shoucangStatus;
    }
}
