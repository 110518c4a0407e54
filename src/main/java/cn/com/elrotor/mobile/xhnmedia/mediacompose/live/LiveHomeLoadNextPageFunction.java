/*
 * Function0 bound to one LiveHomeComposeViewModel whose invoke asks it to load the next page and
 * returns Unit.INSTANCE, so paging can be passed as a plain callback.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live;

import cn.com.elrotor.mobile.xhnmedia.mediacompose.live.model.LiveHomeComposeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveHomeLoadNextPageFunction implements Function0 {
    public final LiveHomeComposeViewModel viewModel;

    public LiveHomeLoadNextPageFunction(LiveHomeComposeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        viewModel.loadNextPage();
        return Unit.INSTANCE;
    }
}
