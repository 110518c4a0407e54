/*
 * Supplier that returns the focusState field of the captured XinHuNanHaoFocusHomeViewModel;
 * because the field is read on every invoke, later calls see any reassigned value.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home;

import kotlin.jvm.functions.Function0;

public final class FocusHomeFieldGetter implements Function0 {
    public final XinHuNanHaoFocusHomeViewModel viewModel;

    public FocusHomeFieldGetter(XinHuNanHaoFocusHomeViewModel xinHuNanHaoFocusHomeViewModel) {
        this.viewModel = xinHuNanHaoFocusHomeViewModel;
    }

    @Override
    public final Object invoke() {
        return this.viewModel.focusState;
    }
}
