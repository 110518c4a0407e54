/*
 * Zero-argument callback bound to one view model. Each call runs playBroadcast on it and returns
 * Unit, so a click handler can hold it.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayBroadcastAction implements Function0 {

    public final NewsDetailComposeViewModel viewModel;

    public PlayBroadcastAction(NewsDetailComposeViewModel newsDetailComposeViewModel) {
        this.viewModel = newsDetailComposeViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.playBroadcast();
        return Unit.INSTANCE;
    }
}
