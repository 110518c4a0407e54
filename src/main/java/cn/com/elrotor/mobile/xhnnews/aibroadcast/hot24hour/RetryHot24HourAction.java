/*
 * Retry callback for the hot-24-hour list: it does exactly what a refresh does, calling refresh on
 * the held model and returning Unit.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryHot24HourAction implements Function0 {
    public final Hot24HourBroadcastComposableModel model;

    public RetryHot24HourAction(Hot24HourBroadcastComposableModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke() {
        this.model.refresh();
        return Unit.INSTANCE;
    }
}
