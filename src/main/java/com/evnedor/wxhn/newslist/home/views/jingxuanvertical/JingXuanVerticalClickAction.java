/*
 * A zero-argument action that opens the target of the captured JingXuanVerticalViewModel through
 * JingXuanVerticalComposableKtKt.openTarget with the captured Context, then returns Unit.INSTANCE
 * as Function0 requires.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuanvertical;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JingXuanVerticalClickAction implements Function0 {
    public final Context context;
    public final JingXuanVerticalViewModel viewModel;

    public JingXuanVerticalClickAction(Context context, JingXuanVerticalViewModel jingXuanVerticalViewModel) {
        this.context = context;
        this.viewModel = jingXuanVerticalViewModel;
    }

    public final Object invoke() {
        JingXuanVerticalComposableKtKt.openTarget(this.context, this.viewModel);
        return Unit.INSTANCE;
    }
}
