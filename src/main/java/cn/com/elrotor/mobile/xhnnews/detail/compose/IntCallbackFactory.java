/*
 * Function1 that casts its argument to Integer and unboxes it for ignoreIntE, which returns Unit;
 * a null argument throws NullPointerException during unboxing.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function1;

public final class IntCallbackFactory implements Function1 {
    public IntCallbackFactory() {}

    @Override
    public final Object invoke(Object obj) {
        return NewsDetailCompositionLocalsKt.ignoreIntE((Integer) obj);
    }

    public IntCallbackFactory(int i) {}
}
