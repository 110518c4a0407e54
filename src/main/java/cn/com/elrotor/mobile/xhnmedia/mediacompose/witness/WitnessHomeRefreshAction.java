/*
 * A no-argument callback that, when invoked, asks the given witness home view model's model to
 * refresh and returns Unit, so Kotlin callers get no value back.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness;

import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.home.WitnessHomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WitnessHomeRefreshAction implements Function0<Object> {

    public final WitnessHomeViewModel viewModel;

    public WitnessHomeRefreshAction(WitnessHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // getModel() is read inside invoke, so the refresh reaches whatever model the view model
        // holds when the callback fires, not when it was built.
        viewModel.getModel().refresh();
        return Unit.INSTANCE;
    }
}
