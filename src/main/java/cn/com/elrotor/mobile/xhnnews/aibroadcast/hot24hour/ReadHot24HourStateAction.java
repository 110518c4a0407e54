/*
 * No-argument function object that reads the current state field of the given
 * Hot24HourBroadcastComposableModel each time it is called.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour;

import kotlin.jvm.functions.Function0;

public final class ReadHot24HourStateAction implements Function0 {
    public final Hot24HourBroadcastComposableModel model;

    public ReadHot24HourStateAction(Hot24HourBroadcastComposableModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke() {
        return this.model.state;
    }
}
