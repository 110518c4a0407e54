/*
 * Wraps an untyped Function0 as a Function0<Unit>. It runs the wrapped action, discards the
 * action's result and returns Unit.INSTANCE.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantitimeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 执行传入的 action 并返回 Unit
 */
public final class InvokeThenUnit implements Function0<Unit> {
    public final Function0 action;

    public InvokeThenUnit(Function0 action) {
        this.action=action;
    }

    @Override
    public Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }

}
