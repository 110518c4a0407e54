/*
 * Compose view model for the latest-feedback section. Its one piece of logic is createModel, which
 * builds a LatestFeedbackModel and hands it this instance; the superclass receives null at
 * construction.
 */
package cn.com.elrotor.mobile.xiangwen.home.latestfeedback;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class LatestFeedbackViewModel extends MvvmBaseComposableModel<BaseViewModel> {
    public static final int INITIAL_VALUE = 0;

    public LatestFeedbackViewModel() {
        super(null);
    }

    @NotNull
    @Override
    public LatestFeedbackModel createModel() {
        return new LatestFeedbackModel(this);
    }

}
