/*
 * Factory behind LocalIntCallback: each call returns createIntCallbackB's result, a new
 * IntCallbackFactory that discards the integer it gets.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class LocalIntCallbackDefault implements Function0 {
    public LocalIntCallbackDefault() {}

    @Override
    public final Object invoke() {
        return NewsDetailCompositionLocalsKt.createIntCallbackB();
    }

    public LocalIntCallbackDefault(int i) {}
}
