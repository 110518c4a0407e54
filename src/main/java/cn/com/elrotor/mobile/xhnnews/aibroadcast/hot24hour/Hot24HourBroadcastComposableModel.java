/*
 * A news-list view model for the hot-24-hour list: it builds a Hot24HourBroadcastListModel and
 * passes itself in as that model's listener, so load results come back through the inherited
 * BaseNewsListViewModel callbacks.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class Hot24HourBroadcastComposableModel extends BaseNewsListViewModel {
    public static final int STABILITY = 0;

    public Hot24HourBroadcastComposableModel() {
        super(null);
    }

    @Override
    @NotNull
    public MvvmBaseModel<?, ?> createModel() {
        // The double cast through the raw IBaseModelListener type lets this instance be handed
        // over as a listener of List<BaseViewModel>.
        return new Hot24HourBroadcastListModel((IBaseModelListener<List<BaseViewModel>>) (IBaseModelListener) this);
    }

    /**
     * Needs no extra setup, so this hook is empty.
     */
    @Override
    public void initExtra() {
    }
}
