/*
 * Function1 that casts its argument to LazyGridItemSpanScope and returns
 * LiveHomeComposableKt.bannerSpan for it; any other argument type throws ClassCastException.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;

import kotlin.jvm.functions.Function1;

public final class LiveHomeBannerSpanFunction implements Function1 {
    public LiveHomeBannerSpanFunction() {}

    @Override
    public final Object invoke(Object scope) {
        return LiveHomeComposableKt.bannerSpan((LazyGridItemSpanScope) scope);
    }

    public LiveHomeBannerSpanFunction(int i) {}
}
