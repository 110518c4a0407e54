/*
 * Adapts a CommonBottomViewModel to a no-argument Kotlin Function0: each invoke dismisses the
 * captured model and returns Unit.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal;

import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommonBottomDismissLambda implements Function0 {
    public final CommonBottomViewModel viewModel;

    public CommonBottomDismissLambda(CommonBottomViewModel commonBottomViewModel) {
        this.viewModel = commonBottomViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.dismiss();
        return Unit.INSTANCE;
    }
}
