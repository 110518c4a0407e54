/*
 * Zero-argument callback bound to one view model. Each call runs loadNewsDetail on it and returns
 * Unit, so it can be passed where a () -> Unit is expected.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadNewsDetailAction implements Function0 {

    public final NewsDetailComposeViewModel viewModel;

    public LoadNewsDetailAction(NewsDetailComposeViewModel newsDetailComposeViewModel) {
        this.viewModel = newsDetailComposeViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.loadNewsDetail();
        return Unit.INSTANCE;
    }
}
