/*
 * Zero-argument function object that delegates to XinHuNanHaoFocusHomeActivity.onServiceClick and
 * returns its result; neither constructor holds state.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home;

import kotlin.jvm.functions.Function0;

public final class FocusHomeActivityAltFunction implements Function0 {
    public FocusHomeActivityAltFunction() {}

    @Override
    public final Object invoke() {
        return XinHuNanHaoFocusHomeActivity.onServiceClick();
    }

    public FocusHomeActivityAltFunction(int i) {}
}
