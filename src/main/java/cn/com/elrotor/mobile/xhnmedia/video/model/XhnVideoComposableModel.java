/*
 * A news-list view model for the video feed. It builds an XhnVideoListModel bound to this instance
 * and does no extra work when a list refresh finishes.
 */
package cn.com.elrotor.mobile.xhnmedia.video.model;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class XhnVideoComposableModel extends BaseNewsListViewModel {
   public static final int stabilityParameters = 0;

   public XhnVideoComposableModel(@Nullable SavedStateHandle savedStateHandle) {
      super(savedStateHandle);
   }

   @Override
   @NotNull
   public MvvmBaseModel<?, ?> createModel() {
      // Passes this view model as the first argument, so the list model created here is tied to
      // this instance.
      return new XhnVideoListModel(this, false, false, 6, null);
   }

   @Override
   public void onListRefreshed() {
   }
}
