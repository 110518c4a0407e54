/*
 * A one-argument callback that prints the stack trace of its argument and returns Unit; a
 * non-Throwable argument throws ClassCastException.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StackTracePrinter implements Function1 {
    public StackTracePrinter() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object t) {
        ((Throwable) t).printStackTrace();
        return Unit.INSTANCE;
    }

    public StackTracePrinter(int i) {
    }
}
