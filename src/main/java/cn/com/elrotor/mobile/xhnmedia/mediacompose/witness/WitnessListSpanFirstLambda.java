/*
 * A one-argument callback for lazy-grid span lookup: it passes the span scope it receives to
 * spanFullWidth on the list composable's helper and returns that result unchanged.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;

import kotlin.jvm.functions.Function1;

public final class WitnessListSpanFirstLambda implements Function1<LazyGridItemSpanScope, Object> {

    public WitnessListSpanFirstLambda() {}

    public WitnessListSpanFirstLambda(int i) {}

    @Override
    public Object invoke(LazyGridItemSpanScope $receiver) {
        return WitnessListComposableKt$WitnessListComposable$3$2.spanFullWidth($receiver);
    }
}
