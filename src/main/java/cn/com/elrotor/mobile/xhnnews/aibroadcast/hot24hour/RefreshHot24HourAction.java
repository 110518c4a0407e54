/*
 * No-argument function object that asks the given Hot24HourBroadcastComposableModel to refresh,
 * then returns Unit as a Kotlin Function0 with no result must.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshHot24HourAction implements Function0 {
    public final Hot24HourBroadcastComposableModel model;

    public RefreshHot24HourAction(Hot24HourBroadcastComposableModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke() {
        this.model.refresh();
        return Unit.INSTANCE;
    }
}
