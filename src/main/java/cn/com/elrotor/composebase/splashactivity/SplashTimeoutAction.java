/*
 * Do-nothing Kotlin callback taking a Long timeout value and returning Unit.
 */
package cn.com.elrotor.composebase.splashactivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashTimeoutAction implements Function1<Long, Unit> {
    public SplashTimeoutAction() {
        // No special initialization required
    }

    @Override
    public final Unit invoke(Long it) {
        // Unboxing throws NullPointerException when a null Long is passed.
        it.longValue();
        return Unit.INSTANCE;
    }

    public SplashTimeoutAction(int i) {}
}
