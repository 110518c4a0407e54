/*
 * Zero-argument function object that returns the result of
 * XinHuNanHaoHomeComposableKt.openRegistration; its int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.home;

import kotlin.jvm.functions.Function0;

public final class HomeComposableFunction implements Function0 {
    public HomeComposableFunction() {}

    @Override
    public final Object invoke() {
        return XinHuNanHaoHomeComposableKt.openRegistration();
    }

    public HomeComposableFunction(int i) {}
}
