/*
 * A one-argument Kotlin function that passes the value to BottomSheetState.checkValue and returns
 * true whenever that call does not throw.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet;

import kotlin.jvm.functions.Function1;

public final class ValueChangeCallback implements Function1 {
    public ValueChangeCallback() {}

    @Override
    public final Object invoke(Object it) {
        BottomSheetState.checkValue((BottomSheetValue) it);
        return Boolean.TRUE;
    }

    public ValueChangeCallback(int i) {}
}
