package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Accepts a Long and discards it. The int constructor argument is ignored.
 */
public final class NoOpLongFunction
        implements Function1<Long, Unit> {
    public NoOpLongFunction() {
    }

    public NoOpLongFunction(int i) {
    }

    @Override
    public final Unit invoke(Long l) {
        // Unboxing makes a null argument throw NullPointerException. Otherwise this always returns
        // Unit.INSTANCE.
        l.longValue();
        return Unit.INSTANCE;
    }
}
