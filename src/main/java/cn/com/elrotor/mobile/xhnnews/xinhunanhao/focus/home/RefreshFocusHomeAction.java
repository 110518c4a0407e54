/*
 * Zero-argument action that calls refresh on the captured XinHuNanHaoFocusHomeViewModel and
 * returns Kotlin's Unit, so it fits wherever a callback returning Unit is expected.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshFocusHomeAction implements Function0 {
    public final XinHuNanHaoFocusHomeViewModel viewModel;

    public RefreshFocusHomeAction(XinHuNanHaoFocusHomeViewModel xinHuNanHaoFocusHomeViewModel) {
        this.viewModel = xinHuNanHaoFocusHomeViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.refresh();
        return Unit.INSTANCE;
    }
}
