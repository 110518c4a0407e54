/*
 * A no-op callback for the news screen: invoke does nothing and returns Unit.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewsNoOpCallbackA implements Function0 {
    public NewsNoOpCallbackA() {
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NewsNoOpCallbackA(int i) {
    }
}
