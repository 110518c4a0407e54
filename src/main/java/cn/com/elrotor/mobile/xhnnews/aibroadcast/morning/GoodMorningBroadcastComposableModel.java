/*
 * A news-list view model for one broadcast type: it builds a GoodMorningBroadcastListModel for
 * that type and registers itself as that model's listener. It keeps two observable Compose flags,
 * one for a refresh and one for loading the next page. Each flag is raised by its own start
 * callback. Both flags are lowered when a load finishes or fails, before the inherited handling
 * runs. The composable reads the flags through isRefreshing and isLoadingMore, and it reads the
 * tips status through getStatus.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.morning;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class GoodMorningBroadcastComposableModel extends BaseNewsListViewModel {
    public static final int STABILITY = 8;
    /**
     * Read only in createModel, so a change made through setBroadcastType reaches a list model
     * only if that model is built by a later createModel call.
     */
    public int broadcastType;
    /** The list's grid, set by the composable each time it composes. */
    public LazyGridState gridState;
    /**
     * Backed by Compose snapshot state, so a composable that reads isRefreshing recomposes when
     * the value changes; with structural equality, setting the same value again triggers nothing.
     */
    private final MutableState<Boolean> refreshing = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState<Boolean> loadingMore = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

    public GoodMorningBroadcastComposableModel(int broadcastType) {
        super(null);
        this.broadcastType = broadcastType;
    }

    @Override
    @NotNull
    public MvvmBaseModel<?, ?> createModel() {
        return new GoodMorningBroadcastListModel(this.broadcastType, (IBaseModelListener<List<BaseViewModel>>) (IBaseModelListener) this);
    }

    @Override
    public void initExtra() {
    }

    @NotNull
    public MutableState<ViewStatus> getStatus() {
        // Returns the inherited tips status state object itself, not a copy of its value, so
        // readers observe later changes to it.
        return getTipsStatus();
    }

    public boolean isRefreshing() {
        return refreshing.getValue();
    }

    public boolean isLoadingMore() {
        return loadingMore.getValue();
    }

    @Override
    public void onRefreshStart() {
        refreshing.setValue(true);
    }

    @Override
    public void onLoadStart() {
        loadingMore.setValue(true);
    }

    @Override
    public void onLoadFinish(MvvmBaseModel<?, ?> model, List<? extends BaseComposableModel> data, PagingResult... pagingResult) {
        // Both flags are cleared here, whichever one was raised, so neither indicator stays on
        // after a finished load.
        refreshing.setValue(false);
        loadingMore.setValue(false);
        super.onLoadFinish(model, data, pagingResult);
    }

    @Override
    public void onLoadFail(MvvmBaseModel<?, ?> model, VocBaseResponse response, PagingResult... pagingResult) {
        // On failure both flags are cleared in the same way, so a failed refresh or page load does
        // not leave a spinner showing.
        refreshing.setValue(false);
        loadingMore.setValue(false);
        super.onLoadFail(model, response, pagingResult);
    }

    public final int getBroadcastType() {
        return this.broadcastType;
    }

    public final void setBroadcastType(int i) {
        this.broadcastType = i;
    }
}
