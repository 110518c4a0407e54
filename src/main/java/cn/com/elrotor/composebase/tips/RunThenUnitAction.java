/*
 * Adapts a Function0<Unit> so that each invoke runs the stored action once and then returns
 * Unit.INSTANCE. Any exception from the action propagates to the caller.
 */
package cn.com.elrotor.composebase.tips;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunThenUnitAction implements Function0<Unit> {
    public final Function0<Unit> action;

    public RunThenUnitAction(Function0<Unit> function0) {
        this.action = function0;
    }

    @Override
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
