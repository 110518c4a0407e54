/*
 * A no-argument action that captures a video view model, an Android context and a Compose state.
 * On each call it passes all three to performStatefulAction and returns Unit.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShortVideoSharedHelperAction implements Function0<Unit> {

    public final VideoViewModel viewModel;
    public final Context context;
    public final MutableState state;

    public ShortVideoSharedHelperAction(
            VideoViewModel viewModel,
            Context context,
            MutableState state) {
        this.viewModel = viewModel;
        this.context = context;
        this.state = state;
    }

    @Override
    public Unit invoke() {
        // Arguments go in the order model, context, state; the join and perform actions instead
        // put the context first.
        ShortVideoPageSharedHelpersKt.performStatefulAction(viewModel, context, state);
        return Unit.INSTANCE;
    }
}
