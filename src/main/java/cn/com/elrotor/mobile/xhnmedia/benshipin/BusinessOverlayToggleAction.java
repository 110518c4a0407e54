/*
 * No-argument Kotlin function that fixes the expanded flag when it is constructed. Each invocation
 * calls BenVideoDetailComposeBusinessOverlayKt.toggleOverlay with the captured Context,
 * VideoViewModel and that same flag, then returns Unit.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class BusinessOverlayToggleAction implements kotlin.jvm.functions.Function0 {
    public final android.content.Context context;
    public final com.evnedor.wxhn.newslist.home.views.video.VideoViewModel viewModel;
    public final boolean expanded;

    public BusinessOverlayToggleAction(android.content.Context ctx, com.evnedor.wxhn.newslist.home.views.video.VideoViewModel vm, boolean expanded) {
        this.context = ctx;
        this.viewModel = vm;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke() {
        BenVideoDetailComposeBusinessOverlayKt.toggleOverlay(this.context, this.viewModel, this.expanded);
        return kotlin.Unit.INSTANCE;
    }
}
