/*
 * Adapts BottomSheetStateKt.saveState to a two-argument Kotlin function that takes the saver scope
 * first and the sheet state second.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class SaveBottomSheetState implements Function2 {
    public SaveBottomSheetState() {}

    @Override
    public final Object invoke(Object $this$Saver, Object it) {
        // Both casts throw ClassCastException if the arguments are not a SaverScope and a
        // BottomSheetState.
        return BottomSheetStateKt.saveState((SaverScope) $this$Saver, (BottomSheetState) it);
    }

    public SaveBottomSheetState(int i) {}
}
