/*
 * Zero-argument function object that returns the result of
 * XinHuNanHaoFocusHomeActivity.onRegisterClick; neither constructor holds any state.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home;

import kotlin.jvm.functions.Function0;

public final class FocusHomeActivityFunction implements Function0 {
    public FocusHomeActivityFunction() {}

    @Override
    public final Object invoke() {
        return XinHuNanHaoFocusHomeActivity.onRegisterClick();
    }

    public FocusHomeActivityFunction(int i) {}
}
