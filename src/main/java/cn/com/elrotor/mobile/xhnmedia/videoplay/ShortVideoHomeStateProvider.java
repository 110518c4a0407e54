/*
 * A no-argument provider holding a home view model; each call reads getShortVideoModel() afresh,
 * so it returns the current short video model rather than one captured at construction.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import cn.com.elrotor.mobile.xhnmedia.videoplay.model.ShortVideoHomeViewModel;

import kotlin.jvm.functions.Function0;

public final class ShortVideoHomeStateProvider implements Function0<Object> {

    public final ShortVideoHomeViewModel viewModel;

    public ShortVideoHomeStateProvider(ShortVideoHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        return viewModel.getShortVideoModel();
    }
}
