/*
 * Holds six rendering inputs. When invoked with a LazyListScope, it hands them and that scope to
 * JingXuanSmallComposableKt.buildLazyRow and returns whatever that call returns. The argument
 * arrives as a plain Object and is cast, so any other type throws ClassCastException.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuansmall;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;

import cn.com.elrotor.composebase.theme.XhnSemanticColors;

import kotlin.jvm.functions.Function1;

public final class JingXuanSmallLazyContent implements Function1 {
    public final Context context;
    public final XhnSemanticColors colors;
    public final boolean showBanner;
    public final int spanCount;
    public final JingXuanSmallViewModel viewModel;
    public final boolean showDivider;

    /**
     * Arguments map by position, not by field order: z is showBanner, i is spanCount and z2 is
     * showDivider, so swapping the two booleans at a call site still compiles.
     */
    public JingXuanSmallLazyContent(boolean z, int i, JingXuanSmallViewModel jingXuanSmallViewModel, boolean z2, XhnSemanticColors xhnSemanticColors, Context context) {
        this.showBanner = z;
        this.spanCount = i;
        this.viewModel = jingXuanSmallViewModel;
        this.showDivider = z2;
        this.colors = xhnSemanticColors;
        this.context = context;
    }

    public final Object invoke(Object p0) {
        return JingXuanSmallComposableKt.buildLazyRow(this.showBanner, this.spanCount, this.viewModel, this.showDivider, this.colors, this.context, (LazyListScope) p0);
    }
}
