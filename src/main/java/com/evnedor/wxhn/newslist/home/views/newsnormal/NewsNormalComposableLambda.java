/*
 * Kotlin Function0 that, on each invoke, passes the captured NewsNormalViewModel to
 * NewsNormalComposableKt.asBaseViewModel, discards that call's result and returns the same model
 * object.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal;

import kotlin.jvm.functions.Function0;

public final class NewsNormalComposableLambda implements Function0 {
    public final NewsNormalViewModel viewModel;

    public NewsNormalComposableLambda(NewsNormalViewModel newsNormalViewModel) {
        this.viewModel = newsNormalViewModel;
    }

    @Override
    public final Object invoke() {
        NewsNormalViewModel newsNormalViewModel = this.viewModel;
        NewsNormalComposableKt.asBaseViewModel(newsNormalViewModel);
        return newsNormalViewModel;
    }
}
