/*
 * No-argument Kotlin function that captures a Context, a VideoViewModel and a Compose MutableState
 * at construction. Each invocation hands all three to
 * BenVideoDetailComposeBusinessOverlayKt.performOverlayAction and then returns Unit.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class BusinessOverlayAction implements kotlin.jvm.functions.Function0 {
    public final android.content.Context context;
    public final com.evnedor.wxhn.newslist.home.views.video.VideoViewModel viewModel;
    public final androidx.compose.runtime.MutableState playerState;

    public BusinessOverlayAction(android.content.Context ctx, com.evnedor.wxhn.newslist.home.views.video.VideoViewModel vm, androidx.compose.runtime.MutableState state) {
        this.context = ctx;
        this.viewModel = vm;
        this.playerState = state;
    }

    @Override
    public final Object invoke() {
        BenVideoDetailComposeBusinessOverlayKt.performOverlayAction(this.context, this.viewModel, this.playerState);
        return kotlin.Unit.INSTANCE;
    }
}
