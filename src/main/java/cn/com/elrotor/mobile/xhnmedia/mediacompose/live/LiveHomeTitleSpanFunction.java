/*
 * Function1 that casts its argument to LazyGridItemSpanScope and returns
 * LiveHomeComposableKt.titleSpan for it; other argument types throw ClassCastException.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;

import kotlin.jvm.functions.Function1;

public final class LiveHomeTitleSpanFunction implements Function1 {
    public LiveHomeTitleSpanFunction() {}

    @Override
    public final Object invoke(Object scope) {
        return LiveHomeComposableKt.titleSpan((LazyGridItemSpanScope) scope);
    }

    public LiveHomeTitleSpanFunction(int i) {}
}
