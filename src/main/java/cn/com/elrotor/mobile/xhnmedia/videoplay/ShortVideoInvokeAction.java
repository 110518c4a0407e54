/*
 * Wraps another no-argument function, runs it on each call, ignores whatever it returns and yields
 * Unit instead, so the wrapper has a fixed Unit type.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShortVideoInvokeAction implements Function0<Unit> {

    public final Function0 action;

    public ShortVideoInvokeAction(Function0 action) {
        this.action = action;
    }

    @Override
    public Unit invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
