/*
 * Function object used as a lazy-grid span lookup: it casts its argument to LazyGridItemSpanScope
 * and returns what fullWidthSpan computes for it. The int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.morning;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;

import kotlin.jvm.functions.Function1;

public final class GoodMorningSpanSizeLookup implements Function1 {
    public GoodMorningSpanSizeLookup() {
    }

    @Override
    public final Object invoke(Object obj) {
        return GoodMorningBroadcastComposableKt$GoodMorningBroadcastComposable$1$3$2.fullWidthSpan((LazyGridItemSpanScope) obj);
    }

    public GoodMorningSpanSizeLookup(int i) {
    }
}
