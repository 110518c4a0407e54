/*
 * A draw callback that casts its argument to DrawScope and passes its five captured options with
 * it to ListCardComposableKt.drawTimelineLine, returning that call's result.
 */
package com.evnedor.wxhn.newslist.home.views.listcard;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class ListCardDrawAction implements Function1 {
    public final float strokeWidth;
    public final float progress;
    public final boolean showShadow;
    public final boolean showBorder;
    public final boolean filled;

    /**
     * Positional mapping: f is strokeWidth, f2 is progress, then z, z2 and z3 are showShadow,
     * showBorder and filled; with two floats and three booleans, swapped arguments are not caught
     * by type checks.
     */
    public ListCardDrawAction(float f, float f2, boolean z, boolean z2, boolean z3) {
        this.strokeWidth = f;
        this.progress = f2;
        this.showShadow = z;
        this.showBorder = z2;
        this.filled = z3;
    }

    public final Object invoke(Object p0) {
        return ListCardComposableKt.drawTimelineLine(this.strokeWidth, this.progress, this.showShadow, this.showBorder, this.filled, (DrawScope) p0);
    }
}
