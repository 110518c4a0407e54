/*
 * Default-value factory for LocalMainPageState; every call returns null, so an unprovided read of
 * that local gives null.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class NullMainPageStateProvider implements Function0<MutableState<Boolean>> {
    public NullMainPageStateProvider() {}

    @Override
    public final MutableState<Boolean> invoke() {
        // The result, also null, is discarded.
        MainPageLayoutInfoKt.getDefaultState();
        return null;
    }

    public NullMainPageStateProvider(int i) {}
}
