/*
 * Do-nothing Kotlin callback taking a Long tick value and returning Unit.
 */
package cn.com.elrotor.composebase.splashactivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashTickAction implements Function1<Long, Unit> {
    public SplashTickAction() {
        // No special initialization needed
    }

    @Override
    public final Unit invoke(Long at) {
        // Unboxing throws NullPointerException when a null Long is passed.
        at.longValue();
        return Unit.INSTANCE;
    }

    public SplashTickAction(int i) {}
}
