/*
 * Wraps another no-argument function: each invoke calls it once, discards its result and returns
 * Unit.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomBarInnerAction implements Function0 {
    public final Function0 callback;

    public BottomBarInnerAction(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
