/*
 * Holds three CompositionLocals for the detail screen, two carrying an (Int) -> Unit callback and
 * one a MediaInfoContext. Each is set up with a small Function0 factory object that calls back
 * into the static helpers here. Those helpers build a new no-op callback or a new default
 * MediaInfoContext on each call. Every ignoreInt helper drops its argument and returns Unit, so
 * the default callbacks do nothing.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class NewsDetailCompositionLocalsKt {

    @NotNull
    public static final ProvidableCompositionLocal<Function1<Integer, Unit>> LocalIntCallback = CompositionLocalKt.e(null, new LocalIntCallbackDefault(0), 1, null);

    @NotNull
    public static final ProvidableCompositionLocal<MediaInfoContext> LocalMediaInfo = CompositionLocalKt.e(null, new DefaultMediaInfoProvider(0), 1, null);

    @NotNull
    public static final ProvidableCompositionLocal<Function1<Integer, Unit>> LocalIntCallbackB = CompositionLocalKt.e(null, new LocalIntCallbackBDefault(0), 1, null);

    public static Unit ignoreIntA(int i) {
        return Unit.INSTANCE;
    }

    public static Function1 createIntCallbackB() {
        return new IntCallbackFactory(0);
    }

    public static MediaInfoContext getDefaultMediaInfo() {
        return createDefaultMediaInfo();
    }

    public static Function1 createIntCallbackD() {
        return new IgnoredIntCallback(0);
    }

    public static Unit ignoreIntE(int i) {
        return Unit.INSTANCE;
    }

    /**
     * Builds the same kind of callback as createIntCallbackD, a new IgnoredIntCallback on each
     * call.
     */
    public static final Function1 createIntCallbackF() {
        return new IgnoredIntCallback(0);
    }

    public static final Unit ignoreIntG(int i) {
        return Unit.INSTANCE;
    }

    public static final MediaInfoContext createDefaultMediaInfo() {
        // Builds a new instance on each call, so callers never share one default context object.
        return new MediaInfoContext(null, false, null, 7, null);
    }

    /**
     * Builds the same kind of callback as createIntCallbackB, a new IntCallbackFactory on each
     * call.
     */
    public static final Function1 createIntCallbackI() {
        return new IntCallbackFactory(0);
    }

    public static final Unit ignoreIntJ(int i) {
        return Unit.INSTANCE;
    }

    /**
     * The getters return the static instances above, so every caller reads the same
     * CompositionLocal object.
     */
    @NotNull
    public static final ProvidableCompositionLocal<Function1<Integer, Unit>> getLocalIntCallbackB() {
        return LocalIntCallbackB;
    }

    @NotNull
    public static final ProvidableCompositionLocal<MediaInfoContext> getLocalMediaInfo() {
        return LocalMediaInfo;
    }

    @NotNull
    public static final ProvidableCompositionLocal<Function1<Integer, Unit>> getLocalIntCallback() {
        return LocalIntCallback;
    }
}
