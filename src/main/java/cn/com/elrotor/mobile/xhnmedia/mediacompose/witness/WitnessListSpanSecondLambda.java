/*
 * Mirrors the first span callback with the same receiver type, but forwards the lazy-grid span
 * scope to spanFullWidthAlt instead and returns whatever that helper yields.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;

import kotlin.jvm.functions.Function1;

public final class WitnessListSpanSecondLambda implements Function1<LazyGridItemSpanScope, Object> {

    public WitnessListSpanSecondLambda() {}

    public WitnessListSpanSecondLambda(int i) {}

    @Override
    public Object invoke(LazyGridItemSpanScope $receiver) {
        return WitnessListComposableKt$WitnessListComposable$3$2.spanFullWidthAlt($receiver);
    }
}
