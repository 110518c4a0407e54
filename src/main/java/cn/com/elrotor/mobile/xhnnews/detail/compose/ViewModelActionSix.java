/*
 * Zero-argument callback that runs shareNews on the captured view model and returns Unit; its body
 * is the same as ViewModelActionFive's.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelActionSix implements Function0 {

    public final NewsDetailComposeViewModel viewModel;

    public ViewModelActionSix(NewsDetailComposeViewModel newsDetailComposeViewModel) {
        this.viewModel = newsDetailComposeViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.shareNews();
        return Unit.INSTANCE;
    }
}
