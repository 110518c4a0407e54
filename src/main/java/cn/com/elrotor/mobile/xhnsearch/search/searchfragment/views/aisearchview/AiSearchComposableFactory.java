/*
 * Wraps createAiSearchComposable as a no-argument Kotlin function, so each invoke returns whatever
 * that call creates.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview;

import kotlin.jvm.functions.Function0;

public final class AiSearchComposableFactory implements Function0 {
    public AiSearchComposableFactory() {
    }

    @Override
    public final Object invoke() {
        return AiSearchResultComposableKt.createAiSearchComposable();
    }

    public AiSearchComposableFactory(int i) {
    }
}
