/*
 * Adapts BottomSheetStateKt.restoreState to a one-argument Kotlin function, passing the saved
 * value through unchanged.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet;

import kotlin.jvm.functions.Function1;

public final class RestoreBottomSheetState implements Function1 {
    public RestoreBottomSheetState() {}

    @Override
    public final Object invoke(Object it) {
        return BottomSheetStateKt.restoreState(it);
    }

    public RestoreBottomSheetState(int i) {}
}
