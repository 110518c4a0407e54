/*
 * Wraps a controller and a query as a no-argument Kotlin function, so each invoke runs
 * controller.search with that captured query and returns Unit.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiSearchQueryAction implements Function0 {
    public final AiSearchController controller;
    public final String query;

    public AiSearchQueryAction(AiSearchController controller, String query) {
        this.controller = controller;
        this.query = query;
    }

    @Override
    public final Object invoke() {
        controller.search(query);
        return Unit.INSTANCE;
    }
}
