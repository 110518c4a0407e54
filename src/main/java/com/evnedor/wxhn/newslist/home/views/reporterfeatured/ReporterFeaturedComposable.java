/*
 * Registers, through AutoService, a news-list composable service for ReporterFeaturedViewModel
 * items, and getType returns that class name. Rendering goes through getContent, which hands out a
 * shared composable lambda that takes the view model, a composer and change flags. createView and
 * render fall back on the interface's default implementations. The instance holds no per-item
 * state, so bindModel and release do nothing with the model.
 */
package com.evnedor.wxhn.newslist.home.views.reporterfeatured;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService;

import com.google.auto.service.AutoService;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
@AutoService(INewsListComposableService.class)
public final class ReporterFeaturedComposable implements INewsListComposableService {
    public static final int stable = 0;
    @NotNull
    public final Function3<ReporterFeaturedViewModel, Composer, Integer, Unit> content;
    /**
     * A packed Compose color set once in the constructor, which getStableId also returns.
     */
    public final long color;

    public ReporterFeaturedComposable() {
        content = ComposableSingletons$ReporterFeaturedComposableKt.content;
        color = ColorKt.Color(4294572793L);
    }

    @Override
    public void bindModel(Object o) {
        // The cast throws ClassCastException when the service receives any other model type.
        ReporterFeaturedViewModel model = (ReporterFeaturedViewModel) o;
    }

    @Override
    @NotNull
    public View createView(@NotNull BaseComposableModel model, @NotNull Context context) {
        return INewsListComposableService.DefaultImpls.createView(this, model, context);
    }

    @Override
    @Composable
    public void render(@NotNull BaseComposableModel model, @Nullable Composer composer, int changed) {
        INewsListComposableService.DefaultImpls.render(this, model, composer, changed);
    }

    @Override
    public boolean observesLifecycle() {
        return false;
    }

    /**
     * Returns the constant color built in the constructor, so every instance reports the same id.
     */
    @Override
    public long getStableId() {
        return color;
    }

    public void release(@NotNull ReporterFeaturedViewModel composableModel) {

    }

    @Override
    public @NotNull Function3<ReporterFeaturedViewModel, Composer, Integer, Unit> getContent() {
        return content;
    }

    @NotNull
    @Override
    public String getType() {
        return ReporterFeaturedViewModel.class.getName();
    }

}
