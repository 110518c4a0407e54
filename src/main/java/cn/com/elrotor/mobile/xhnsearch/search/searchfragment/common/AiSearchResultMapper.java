/*
 * Adapts AiSearchController.regenerateAnswer to a one-argument Kotlin function, and invoke casts
 * its argument to AiSearchResultViewModel, so any other type throws ClassCastException.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common;

import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview.AiSearchResultViewModel;

import kotlin.jvm.functions.Function1;

public final class AiSearchResultMapper implements Function1 {
    public AiSearchResultMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return AiSearchController.regenerateAnswer((AiSearchResultViewModel) obj);
    }

    public AiSearchResultMapper(int i) {
    }
}
