/*
 * Function1 that writes its Integer argument into the captured MutableIntState through setIntValue
 * and returns Unit; the value is unboxed, so null throws NullPointerException.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateUpdaterOne implements Function1 {

    public final MutableIntState intState;

    public IntStateUpdaterOne(MutableIntState mutableIntState) {
        this.intState = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj) {
        this.intState.setIntValue((Integer) obj);
        return Unit.INSTANCE;
    }
}
