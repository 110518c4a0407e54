/*
 * View model for selecting focus accounts, backed by a XinHuNanHaoFocusListModel built through its
 * one-argument constructor with this view model as its listener; unlike the focus list view model,
 * it reads nothing from saved state.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class XinHuNanHaoSelectFocusListComposableModel extends BaseNewsListViewModel {
    public XinHuNanHaoSelectFocusListComposableModel(@Nullable SavedStateHandle mSavedStateHandle) {
        super(mSavedStateHandle);
    }

    @Override
    public void onInitialize() {

    }

    @NotNull
    @Override
    public MvvmBaseModel<?, ?> createModel() {
        return new XinHuNanHaoFocusListModel((IBaseModelListener) this);
    }
}
