/*
 * An empty callback whose invoke has no effect and returns Unit; neither constructor uses its
 * input.
 */
package cn.com.elrotor.mobile.xhnnews.main.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeNoOpCallbackTwo implements Function0 {
    public HomeNoOpCallbackTwo() {
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public HomeNoOpCallbackTwo(int i) {
    }
}
