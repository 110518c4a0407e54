/*
 * A Boolean callback that writes the received flag into the held Compose state through
 * updateBooleanState and then returns Unit; the state instance is fixed when the setter is built.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShortVideoHomeStateSetter implements Function1<Boolean, Unit> {

    public final MutableState state;

    public ShortVideoHomeStateSetter(MutableState state) {
        this.state = state;
    }

    @Override
    public Unit invoke(Boolean hasMore) {
        ShortVideoHomeComposableKt.updateBooleanState(state, hasMore);
        return Unit.INSTANCE;
    }
}
