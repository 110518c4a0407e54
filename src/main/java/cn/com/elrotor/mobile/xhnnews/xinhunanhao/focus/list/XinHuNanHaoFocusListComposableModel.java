/*
 * View model for a focus list. It builds its XinHuNanHaoFocusListModel from saved state:
 * createModel reads a "type" entry and passes it, together with this view model as the model's
 * listener, to the model's four-argument constructor.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus.XinHuNanHaoFocusListModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class XinHuNanHaoFocusListComposableModel extends BaseNewsListViewModel {
    public XinHuNanHaoFocusListComposableModel(@Nullable SavedStateHandle mSavedStateHandle) {
        super(mSavedStateHandle);
    }
    @NotNull
    @Override
    public MvvmBaseModel<?, ?> createModel() {
        // When there is no SavedStateHandle or it has no "type" entry, type is null here and then
        // defaults to "0". A stored value that is not a String fails the cast.
        String type =  savedStateHandle!=null?(String) savedStateHandle.get("type"):null;
        if (type == null) {
            type = "0";
        }
        return new XinHuNanHaoFocusListModel((IBaseModelListener) this, "", true, type);
    }

    /**
     * Left empty, so initialization adds nothing beyond the base class behaviour.
     */
    @Override
    public void onInitialize() {

    }
}
