/*
 * A do-nothing callback: invoke performs no work and returns Unit, and both constructors ignore
 * their input.
 */
package cn.com.elrotor.mobile.xhnnews.main.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeNoOpCallbackOne implements Function0 {
    public HomeNoOpCallbackOne() {
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public HomeNoOpCallbackOne(int i) {
    }
}
