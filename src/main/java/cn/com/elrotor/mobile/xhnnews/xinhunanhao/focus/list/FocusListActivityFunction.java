/*
 * Zero-argument function object that returns the result of
 * XinHuNanHaoFocusListActivity.onBackClick; its int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list;

import kotlin.jvm.functions.Function0;

public final class FocusListActivityFunction implements Function0 {
    public FocusListActivityFunction() {}

    @Override
    public final Object invoke() {
        return XinHuNanHaoFocusListActivity.onBackClick();
    }

    public FocusListActivityFunction(int i) {}
}
