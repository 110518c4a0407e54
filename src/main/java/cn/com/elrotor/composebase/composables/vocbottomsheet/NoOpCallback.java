/*
 * Supplies a zero-argument Kotlin function that does nothing and returns Unit, for use as an empty
 * callback.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpCallback implements Function0 {
    public NoOpCallback() {}

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpCallback(int i) {}
}
