/*
 * Adapts any zero-argument function into one that returns Unit: the wrapped function runs for its
 * side effects, and its own result is discarded.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitFunctionWrapper implements Function0 {
    public final Function0 function;

    public UnitFunctionWrapper(Function0 function) {
        this.function = function;
    }

    @Override
    public final Object invoke() {
        this.function.invoke();
        return Unit.INSTANCE;
    }
}
