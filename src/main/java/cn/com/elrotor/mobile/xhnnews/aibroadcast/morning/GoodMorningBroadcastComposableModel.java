package cn.com.elrotor.mobile.xhnnews.aibroadcast.morning;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class GoodMorningBroadcastComposableModel extends BaseNewsListViewModel {
    public static final int STABILITY = 8;
    /**
     * Mutable, so the type chosen at construction can be changed before the list model is built.
     */
    public int broadcastType;

    public GoodMorningBroadcastComposableModel(int broadcastType) {
        super(null);
        this.broadcastType = broadcastType;
    }

    /**
     * Passes the current broadcastType by value, so a later setBroadcastType call has no effect on
     * a list model already created.
     */
    @Override
    @NotNull
    public MvvmBaseModel<?, ?> createModel() {
        return new GoodMorningBroadcastListModel(this.broadcastType, (IBaseModelListener<List<BaseViewModel>>) (IBaseModelListener) this);
    }

    @Override
    public void initExtra() {
    }

    public final int getBroadcastType() {
        return this.broadcastType;
    }

    public final void setBroadcastType(int i) {
        this.broadcastType = i;
    }
}
