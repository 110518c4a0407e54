/*
 * Resets the tab row's scroll state each time it is invoked, returning Unit so it fits a
 * no-argument callback slot.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewsTabRowResetAction implements Function0 {
    public final NewsTabRowScrollState scrollState;

    public NewsTabRowResetAction(NewsTabRowScrollState newsTabRowScrollState) {
        this.scrollState = newsTabRowScrollState;
    }

    @Override
    public final Object invoke() {
        this.scrollState.reset();
        return Unit.INSTANCE;
    }
}
