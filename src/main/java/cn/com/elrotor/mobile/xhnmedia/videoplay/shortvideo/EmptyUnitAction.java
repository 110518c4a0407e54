/*
 * No-argument Kotlin function that does nothing and returns Unit; the int constructor ignores its
 * value and builds the same object.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyUnitAction implements Function0 {
    public EmptyUnitAction() {
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyUnitAction(int i) {
    }
}
