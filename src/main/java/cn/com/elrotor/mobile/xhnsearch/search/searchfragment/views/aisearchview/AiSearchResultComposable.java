/*
 * Registers a news-list composable service for AI search results through AutoService, keyed by the
 * AiSearchResultViewModel class name that getType returns. Rendering goes through the interface's
 * default convertToView and composeItem, which receive this service and the model. The Compose
 * body itself is the shared lambda held in content. The service does not observe lifecycle, and it
 * reports backgroundColor, fixed at construction, as its stable id.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService;

import com.google.auto.service.AutoService;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
@AutoService(INewsListComposableService.class)
public final class AiSearchResultComposable implements INewsListComposableService {
    public static final int stable = 0;
    @NotNull
    public final Function3<AiSearchResultViewModel, Composer, Integer, Unit> content = ComposableSingletons$AiSearchResultComposableKt.lambda1;
    public final long backgroundColor;

    @Override
    public void release(Object model) {
        AiSearchResultViewModel viewModel = (AiSearchResultViewModel) model;
    }

    @Override
    @NotNull
    public View convertToView(@NotNull BaseComposableModel model, @NotNull Context context) {
        return INewsListComposableService.DefaultImpls.convertToView(this, model, context);
    }

    @Override
    @Composable
    public void composeItem(@NotNull BaseComposableModel model, @Nullable Composer $composer, int $changed) {
        INewsListComposableService.DefaultImpls.composeItem(this, model, $composer, $changed);
    }

    @Override
    public boolean observesLifecycle() {
        return false;
    }

    @Override
    public long getStableId() {
        return this.backgroundColor;
    }

    public void bindResult(@NotNull AiSearchResultViewModel model) {
    }

    @Override
    @NotNull
    public Function3<AiSearchResultViewModel, Composer, Integer, Unit> getContent() {
        return this.content;
    }

    @Override
    @NotNull
    public String getType() {
        // The fully qualified class name keeps this key distinct from same-named model classes in
        // other packages.
        return AiSearchResultViewModel.class.getName();
    }

    public AiSearchResultComposable() {
        // Color.l() is read once per instance, and the final field means getStableId returns the
        // same number for this instance's whole lifetime.
        this.backgroundColor = Color.l();
    }
}
