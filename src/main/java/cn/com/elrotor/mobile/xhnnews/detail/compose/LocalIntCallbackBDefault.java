/*
 * Factory behind LocalIntCallbackB: each call returns createIntCallbackD's result, a new
 * IgnoredIntCallback that discards the integer it gets.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class LocalIntCallbackBDefault implements Function0 {
    public LocalIntCallbackBDefault() {}

    @Override
    public final Object invoke() {
        return NewsDetailCompositionLocalsKt.createIntCallbackD();
    }

    public LocalIntCallbackBDefault(int i) {}
}
