/*
 * Root content of the home screen: render remembers two suppliers, one yielding true and one
 * yielding Lifecycle.Event.ON_RESUME, wraps each in derivedStateOf and hands both States to
 * LocalHomeComposable. It runs as the body of homeStateLambda, which
 * ComposableSingletons$LocalHomeActivityKt$2 passes to ImmerseComposable as its content.
 */
package cn.com.elrotor.mobile.local.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$LocalHomeActivityKt$1 implements Function2 {

    public static final ComposableSingletons$LocalHomeActivityKt$1 INSTANCE = new ComposableSingletons$LocalHomeActivityKt$1(0);

    public static boolean trueValue() {
        return true;
    }

    public static Lifecycle.Event resumeEvent() {
        return Lifecycle.Event.ON_RESUME;
    }

    public static final boolean returnTrue() {
        return true;
    }

    public static final Lifecycle.Event onResumeEvent() {
        return Lifecycle.Event.ON_RESUME;
    }

    @Override
    public Object invoke(Object composer, Object num) {
        render((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void render(Composer composer, int i) {
        // The whole body is skipped when the low two bits of i equal 2 and the composer reports
        // that it can skip.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-924837354, i, -1, "cn.com.elrotor.mobile.local.home.ComposableSingletons$LocalHomeActivityKt.lambda-1.<anonymous> (LocalHomeActivity.kt:19)");
            }
            composer.startReplaceGroup(-1552204263);
            Object rememberedFlag = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // On the first composition the slot holds the Composer.Companion.getEmpty() sentinel,
            // so a TrueSupplier is created and stored; later recompositions get the same instance
            // back.
            if (rememberedFlag == empty) {
                rememberedFlag = new TrueSupplier(0);
                composer.updateRememberedValue(rememberedFlag);
            }
            Function0 flagSupplier = (Function0) rememberedFlag;
            composer.endReplaceGroup();
            // derivedStateOf is called on every pass of render; only the supplier it reads from is
            // remembered.
            State flagState = SnapshotStateKt.derivedStateOf(flagSupplier);
            composer.startReplaceGroup(-1552201970);
            Object rememberedEvent = composer.rememberedValue();
            // The same remember pattern as above, reusing the sentinel read earlier, holds the
            // ON_RESUME supplier.
            if (rememberedEvent == empty) {
                rememberedEvent = new ResumeEventSupplier(0);
                composer.updateRememberedValue(rememberedEvent);
            }
            Function0 eventSupplier = (Function0) rememberedEvent;
            composer.endReplaceGroup();
            LocalHomeKt.LocalHomeComposable(flagState, SnapshotStateKt.derivedStateOf(eventSupplier), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // skipToGroupEnd leaves the content composed on the previous pass in place.
            composer.skipToGroupEnd();
        }
    }

    public ComposableSingletons$LocalHomeActivityKt$1() {}

    public ComposableSingletons$LocalHomeActivityKt$1(int i) {}
}
