/*
 * Zero-argument function object that returns whatever
 * XinHuNanHaoFocusHorViewComposableKt.onHorViewClick returns; its int constructor ignores its
 * argument.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus;

import kotlin.jvm.functions.Function0;

public final class FocusHorViewFunction implements Function0 {
    public FocusHorViewFunction() {}

    @Override
    public final Object invoke() {
        return XinHuNanHaoFocusHorViewComposableKt.onHorViewClick();
    }

    public FocusHorViewFunction(int i) {}
}
