/*
 * Captures every argument of a news-item bottom bar call so the call can be replayed later as a
 * two-argument Kotlin function. The captured values are a view model, icon and text sizes,
 * spacing, colour, modifier, the three layout scopes, font weight, line limit and icon flag. Each
 * invoke passes all captured values unchanged, plus the Composer and flags it receives, to
 * NewsCommonBottomComposableKt.recomposeNewsCommonBottom and returns that call's result.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import kotlin.jvm.functions.Function2;

public final class NewsCommonBottomLambda implements Function2 {
    public final BaseViewModel viewModel;

    public final int iconSize;

    public final int textSize;

    public final int spacing;

    public final Color textColor;

    public final Modifier modifier;

    public final RowScope rowScope;

    public final ColumnScope columnScope;

    public final BoxScope boxScope;

    public final FontWeight fontWeight;

    public final int maxLines;

    public final boolean showIcon;

    /**
     * changed, changed1 and defaults are stored as given and forwarded untouched; this class never
     * reads or alters their bits.
     */
    public final int changed;

    public final int changed1;

    public final int defaults;

    public NewsCommonBottomLambda(BaseViewModel baseViewModel, int iconSize, int textSize, int spacing, Color color, Modifier modifier, RowScope rowScope, ColumnScope columnScope, BoxScope boxScope, FontWeight fontWeight, int maxLines, boolean showIcon, int changed, int changed1, int defaults) {
        this.viewModel = baseViewModel;
        this.iconSize = iconSize;
        this.textSize = textSize;
        this.spacing = spacing;
        this.textColor = color;
        this.modifier = modifier;
        this.rowScope = rowScope;
        this.columnScope = columnScope;
        this.boxScope = boxScope;
        this.fontWeight = fontWeight;
        this.maxLines = maxLines;
        this.showIcon = showIcon;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    /**
     * The first argument must be a Composer and the second an Integer; anything else fails the
     * casts with a ClassCastException before the call is made.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        return NewsCommonBottomComposableKt.recomposeNewsCommonBottom(this.viewModel, this.iconSize, this.textSize, this.spacing, this.textColor, this.modifier, this.rowScope, this.columnScope, this.boxScope, this.fontWeight, this.maxLines, this.showIcon, this.changed, this.changed1, this.defaults, (Composer) composer, (Integer) changedFlags);
    }
}
