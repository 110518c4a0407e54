/*
 * Wraps another Function0 so that invoking this one runs the wrapped block, drops its result and
 * always returns Unit.INSTANCE.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiBroadcastUnitAction implements Function0 {

    public final Function0 block;

    public AiBroadcastUnitAction(Function0 block) {
        this.block = block;
    }

    @Override
    public final Object invoke() {
        block.invoke();
        return Unit.INSTANCE;
    }
}
