/*
 * Carries a service model, a color, an enabled flag, a mutable state and semantic colors into a
 * lazy-list builder callback. When invoked with the LazyListScope of a row, it passes all five
 * captured values plus that scope to populateServiceItems and returns what that call returns.
 */
package com.evnedor.wxhn.newslist.home.views.service;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import cn.com.elrotor.composebase.theme.XhnSemanticColors;

import kotlin.jvm.functions.Function1;

public final class ServiceItemLazyListBuilder implements Function1 {
    public final ServiceComposableModel model;
    public final long color;
    public final boolean enabled;
    public final MutableState state;
    public final XhnSemanticColors colors;

    public ServiceItemLazyListBuilder(ServiceComposableModel serviceComposableModel, long color, boolean enabled, MutableState mutableState, XhnSemanticColors xhnSemanticColors) {
        this.model = serviceComposableModel;
        this.color = color;
        this.enabled = enabled;
        this.state = mutableState;
        this.colors = xhnSemanticColors;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a LazyListScope, or the cast fails.
        LazyListScope LazyRow = (LazyListScope) obj;
        return ServiceItemComposableKt.populateServiceItems(this.model, this.color, this.enabled, this.state, this.colors, LazyRow);
    }
}
