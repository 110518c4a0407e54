/*
 * Wraps another Function0, invoking it and discarding its result, so callers always get
 * Unit.INSTANCE whatever the wrapped action returns.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveHomeInvokeFunction implements Function0 {
    public final Function0 action;

    public LiveHomeInvokeFunction(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
