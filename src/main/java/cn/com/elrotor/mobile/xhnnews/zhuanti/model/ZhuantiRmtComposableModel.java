/*
 * Chooses the data model behind a news-list view model for a topic page. createModel reads an id
 * from the saved state. It builds a ZhuantiRmtModel when ComposeBaseApplication.useCompose is set
 * and a LeaderRelatedNewsAndZhuantiTagNewsListModel otherwise, passing this object as the listener
 * either way.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti.model;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.Zhuanti;

import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ZhuantiRmtComposableModel extends BaseNewsListViewModel {

    public static final int STABLE = 0;

    public ZhuantiRmtComposableModel(@Nullable SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    @Override
    public void initData() {
    }

    @NotNull
    @Override
    public MvvmBaseModel<?, ?> createModel() {
        if (ComposeBaseApplication.useCompose) {
            // Both branches fall back to "0" when there is no saved state or no id in it.
            String id = "0";
            if (savedStateHandle != null) {
                String savedId = (String) savedStateHandle.h("id");
                if (savedId != null) {
                    id = savedId;
                }
            }
            // The cast through the raw IBaseModelListener type lets this view model be passed as a
            // listener for List<Zhuanti>. The cast is unchecked, so the element type is not
            // verified at runtime.
            return new ZhuantiRmtModel((IBaseModelListener<List<Zhuanti>>) (IBaseModelListener) this, id);

        } else {
            String newsId = null;
            if (savedStateHandle != null) {
                newsId = (String) savedStateHandle.h("id");
            }
            if (newsId == null) {
                newsId = "0";
            }
            return new LeaderRelatedNewsAndZhuantiTagNewsListModel((IBaseModelListener<List<BaseViewModel>>) (IBaseModelListener) this, newsId, "0");
        }
    }

}
