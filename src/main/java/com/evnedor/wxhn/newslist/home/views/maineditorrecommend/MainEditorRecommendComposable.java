/*
 * Registered through AutoService as an INewsListComposableService that handles models whose type
 * name is EditorViewModel's fully qualified class name. getContent exposes one shared composable
 * lambda, while createView and Render use the interface's default implementations for this
 * service. Lifecycle observation is switched off, and bindEditorModel and release do no work.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;

import com.google.auto.service.AutoService;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
@AutoService({INewsListComposableService.class})
public final class MainEditorRecommendComposable implements INewsListComposableService {
    public static final int STABILITY_FLAG = 0;

    @NotNull
    public final Function3<EditorViewModel, Composer, Integer, Unit> content;
    public final long stableId;

    public MainEditorRecommendComposable() {
        // Points at a single lambda held in ComposableSingletons, so every instance renders with
        // the same function object.
        this.content = ComposableSingletons$MainEditorRecommendComposableKt.contentLambda;
        // Built from ColorKt.Color on a fixed ARGB constant, so every instance reports the same
        // stable id value.
        this.stableId = ColorKt.Color(0xFF00FFFFL);
    }

    @Override
    public boolean observesLifecycle() {
        return false;
    }

    @Override
    @NotNull
    public String getType() {
        return EditorViewModel.class.getName();
    }

    @Override
    @NotNull
    public Function3<EditorViewModel, Composer, Integer, Unit> getContent() {
        return this.content;
    }

    public void bindEditorModel(@NotNull EditorViewModel editorViewModel) {
    }

    @Override
    public long getStableId() {
        return this.stableId;
    }

    @Override
    public void release(Object obj) {
        // The cast is the only effect: an argument that is not an EditorViewModel throws
        // ClassCastException, while null passes through and nothing is freed.
        EditorViewModel editorViewModel = (EditorViewModel) obj;
    }

    @Override
    @NotNull
    public View createView(@NotNull BaseComposableModel model, @NotNull Context context) {
        // Adds no behaviour of its own; view creation goes entirely through the interface's
        // default implementation with this service, the model and the context.
        return INewsListComposableService.DefaultImpls.createView(this, model, context);
    }

    @Override
    @Composable
    public void Render(@NotNull BaseComposableModel model, @Nullable Composer composer, int changed) {
        INewsListComposableService.DefaultImpls.Render(this, model, composer, changed);
    }
}
