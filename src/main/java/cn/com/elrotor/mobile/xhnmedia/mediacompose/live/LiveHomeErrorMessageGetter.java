/*
 * Function0 that asks LiveHomeComposeViewModel for its error message on each invoke, so the caller
 * gets the current value rather than a captured one.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live;

import cn.com.elrotor.mobile.xhnmedia.mediacompose.live.model.LiveHomeComposeViewModel;

import kotlin.jvm.functions.Function0;

public final class LiveHomeErrorMessageGetter implements Function0 {
    public final LiveHomeComposeViewModel viewModel;

    public LiveHomeErrorMessageGetter(LiveHomeComposeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return viewModel.getErrorMessage();
    }
}
