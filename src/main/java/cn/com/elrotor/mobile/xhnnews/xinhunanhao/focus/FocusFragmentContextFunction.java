/*
 * Kotlin one-argument function that casts its argument to Context and returns the view from
 * XinHuNanHaoFocusFragmentKt.createView; the int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class FocusFragmentContextFunction implements Function1 {
    public FocusFragmentContextFunction() {}

    @Override
    public final Object invoke(Object obj) {
        return XinHuNanHaoFocusFragmentKt.createView((Context) obj);
    }

    public FocusFragmentContextFunction(int i) {}
}
