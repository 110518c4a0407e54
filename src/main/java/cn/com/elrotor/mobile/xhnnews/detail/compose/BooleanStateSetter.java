/*
 * One-argument callback that casts its argument to Boolean and passes it, with the captured
 * MutableState, to setBooleanStateValue; any non-Boolean argument throws ClassCastException.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanStateSetter implements Function1 {

    public final MutableState state;

    public BooleanStateSetter(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        NewsDetailScreenKt.setBooleanStateValue(this.state, (Boolean) obj);
        return Unit.INSTANCE;
    }
}
