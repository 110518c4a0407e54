/*
 * Kotlin callback for a navigation PopUpToBuilder; each call hands the builder to
 * TopLevelNavigationKt.setPopUpToNotInclusive and returns Unit.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage;

import androidx.navigation.PopUpToBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PopUpToBuilderMapper implements Function1<PopUpToBuilder, Unit> {
    public PopUpToBuilderMapper() {
        // Empty constructor
    }

    @Override
    public final Unit invoke(PopUpToBuilder it) {
        TopLevelNavigationKt.setPopUpToNotInclusive(it);
        return Unit.INSTANCE;
    }

    /**
     * Ignores its int argument.
     */
    public PopUpToBuilderMapper(int i) {}
}
