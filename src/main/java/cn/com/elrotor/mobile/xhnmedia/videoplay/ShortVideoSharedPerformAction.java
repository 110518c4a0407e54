/*
 * A no-argument action bound to a context and a video view model; invoking it passes both, context
 * first, to performAction and returns Unit. It has the same shape as the join action and differs
 * only in the helper it calls.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import android.content.Context;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShortVideoSharedPerformAction implements Function0<Unit> {

    public final Context context;
    public final VideoViewModel viewModel;

    public ShortVideoSharedPerformAction(
            Context context,
            VideoViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        ShortVideoPageSharedHelpersKt.performAction(context, viewModel);
        return Unit.INSTANCE;
    }
}
