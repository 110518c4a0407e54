/*
 * No-op Function0 that returns Unit.INSTANCE on every invoke, for places that need a callback
 * where nothing should happen.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveHomeEmptyFunction implements Function0 {
    public LiveHomeEmptyFunction() {}

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public LiveHomeEmptyFunction(int i) {}
}
