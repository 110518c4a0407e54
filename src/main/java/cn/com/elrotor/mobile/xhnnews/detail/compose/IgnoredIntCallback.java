/*
 * Function1 that casts its argument to Integer and unboxes it for ignoreIntA, which discards it; a
 * null argument throws NullPointerException during unboxing.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function1;

public final class IgnoredIntCallback implements Function1 {
    public IgnoredIntCallback() {}

    @Override
    public final Object invoke(Object obj) {
        return NewsDetailCompositionLocalsKt.ignoreIntA((Integer) obj);
    }

    public IgnoredIntCallback(int i) {}
}
