/*
 * Function0 bound to one LiveHomeComposeViewModel whose invoke triggers its refresh and returns
 * Unit.INSTANCE, letting refresh be passed as a plain callback.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live;

import cn.com.elrotor.mobile.xhnmedia.mediacompose.live.model.LiveHomeComposeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveHomeRefreshFunction implements Function0 {
    public final LiveHomeComposeViewModel viewModel;

    public LiveHomeRefreshFunction(LiveHomeComposeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        viewModel.refresh();
        return Unit.INSTANCE;
    }
}
