/*
 * A view model for the witness home screen that takes a saved state handle, possibly null, and
 * passes it to the base composable model. Its backing model is a WitnessHomeModel that reports
 * back to this instance as its list listener.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.home;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class WitnessHomeViewModel extends MvvmBaseComposableModel<BaseViewModel> {
   public static final int stabilityParameters = 0;

   public WitnessHomeViewModel(@Nullable SavedStateHandle savedStateHandle) {
      super(savedStateHandle);
   }

   @NotNull
   public WitnessHomeModel createHomeModel() {
      // Each call builds a new model rather than returning a shared one; the cast through the raw
      // listener type lets this instance stand in as a listener of BaseViewModel lists.
      return new WitnessHomeModel((IBaseModelListener<List<BaseViewModel>>) (IBaseModelListener) this);
   }

   @Override
   public MvvmBaseModel createModel() {
      // Base-class factory hook; it builds the model the same way as createHomeModel, so both
      // paths wire this instance in as the listener.
      return new WitnessHomeModel((IBaseModelListener<List<BaseViewModel>>) (IBaseModelListener) this);
   }
}
