/*
 * No-argument function object that hands its stored text to its stored one-argument callback on
 * each call and returns Unit, discarding the callback's result.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeStringAction implements Function0 {
    public final Function1 onSelect;
    public final String text;

    public InvokeStringAction(Function1 onSelect, String text) {
        this.onSelect = onSelect;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.text);
        return Unit.INSTANCE;
    }
}
