/*
 * Another empty callback; invoking it has no effect beyond returning Unit.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewsNoOpCallbackB implements Function0 {
    public NewsNoOpCallbackB() {
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NewsNoOpCallbackB(int i) {
    }
}
