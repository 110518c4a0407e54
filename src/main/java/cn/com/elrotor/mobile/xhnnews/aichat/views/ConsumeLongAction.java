/*
 * One-argument function object that unboxes its argument as a Long, ignores the value and returns
 * Unit. A non-Long argument throws ClassCastException, and null throws NullPointerException.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumeLongAction implements Function1 {
    public ConsumeLongAction() {
    }

    @Override
    public final Object invoke(Object obj) {
        ((Long) obj).longValue();
        return Unit.INSTANCE;
    }

    public ConsumeLongAction(int i) {
    }
}
