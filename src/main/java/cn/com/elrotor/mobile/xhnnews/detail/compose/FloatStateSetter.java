/*
 * One-argument callback that casts its argument to Float and passes it, with the captured
 * MutableState, to NewsDetailScreenKt.setBarHeight; any non-Float argument throws
 * ClassCastException.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatStateSetter implements Function1 {

    public final MutableState state;

    public FloatStateSetter(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        NewsDetailScreenKt.setBarHeight(this.state, (Float) obj);
        return Unit.INSTANCE;
    }
}
