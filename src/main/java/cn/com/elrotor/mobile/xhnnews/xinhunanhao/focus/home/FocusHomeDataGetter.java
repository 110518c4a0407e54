/*
 * Supplier that, on each invoke, reads the current data from the model of the captured
 * XinHuNanHaoFocusHomeViewModel rather than caching it at construction.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home;

import kotlin.jvm.functions.Function0;

public final class FocusHomeDataGetter implements Function0 {
    public final XinHuNanHaoFocusHomeViewModel viewModel;

    public FocusHomeDataGetter(XinHuNanHaoFocusHomeViewModel xinHuNanHaoFocusHomeViewModel) {
        this.viewModel = xinHuNanHaoFocusHomeViewModel;
    }

    @Override
    public final Object invoke() {
        return this.viewModel.model.getData();
    }
}
