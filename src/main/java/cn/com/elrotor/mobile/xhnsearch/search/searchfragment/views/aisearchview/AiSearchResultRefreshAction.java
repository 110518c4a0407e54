/*
 * Wraps a view model as a no-argument Kotlin function, so each invoke calls refresh on that
 * captured model and returns Unit, for use as a callback.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiSearchResultRefreshAction implements Function0 {
    public final AiSearchResultViewModel viewModel;

    public AiSearchResultRefreshAction(AiSearchResultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        viewModel.refresh();
        return Unit.INSTANCE;
    }
}
