/*
 * Registers a news-list item renderer for AiServiceViewModel entries through AutoService. getType
 * returns that model's class name, which links such models to this service. getContent hands back
 * a composable lambda that takes the model, the Composer and an int of changed flags. View
 * conversion and item composition are passed to the interface's DefaultImpls. This renderer does
 * not observe lifecycle, and its release hooks do nothing.
 */
package com.evnedor.wxhn.newslist.home.views.aiservice;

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

@AutoService({INewsListComposableService.class})
@StabilityInferred(parameters = 1)
public final class AiServiceComposable implements INewsListComposableService {
    
    @Override
    @NotNull
    public Function3<AiServiceViewModel, Composer, Integer, Unit> getContent() {
        return this.content;
    }
    
    @Override
    @NotNull
    public String getType() {
        return AiServiceViewModel.class.getName();
    }
    
    @Override
    @NotNull
    public View convertToView(@NotNull BaseComposableModel m, @NotNull Context context) {
        return INewsListComposableService.DefaultImpls.convertToView(this, m, context);
    }

    @Override
    @Composable
    public void composeItem(@NotNull BaseComposableModel m, @Nullable Composer composer, int changed) {
        INewsListComposableService.DefaultImpls.composeItem(this, m, composer, changed);
    }
    
    @Override
    public boolean observesLifecycle() {
        return false;
    }
    
    // The stable id is the background colour value set once in the constructor, so every instance
    // reports the same id.
    @Override
    public long getStableId() {
        return this.backgroundColor;
    }
    
    public final long backgroundColor;
    @NotNull
    public final Function3<AiServiceViewModel, Composer, Integer, Unit> content;
    public static final int stability = 0;
    
    // Both fields are fixed here: content comes from the static lambda1 field instead of a new
    // lambda per instance.
    public AiServiceComposable() {
        this.content = ComposableSingletons$AiServiceComposableKt.lambda1;
        this.backgroundColor = ColorKt.Color(4294440951L);
    }

    @Override
    public void release(Object t) {
        AiServiceViewModel model = (AiServiceViewModel) t;
    }

    public void release(@NotNull AiServiceViewModel model) {
    }
}
