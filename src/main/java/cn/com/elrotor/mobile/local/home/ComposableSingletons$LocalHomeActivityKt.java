/*
 * Holds the two shared composable lambdas of the home screen, built once in the static
 * initializer. immerseLambda wraps ComposableSingletons$LocalHomeActivityKt$2, whose body composes
 * homeStateLambda, which in turn wraps ComposableSingletons$LocalHomeActivityKt$1; the getters on
 * INSTANCE return the current field values.
 */
package cn.com.elrotor.mobile.local.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$LocalHomeActivityKt {
    @org.jetbrains.annotations.NotNull
    public static final ComposableSingletons$LocalHomeActivityKt INSTANCE;

    @org.jetbrains.annotations.NotNull
    public static kotlin.jvm.functions.Function2<Composer, Integer, Unit> homeStateLambda;

    @org.jetbrains.annotations.NotNull
    public static kotlin.jvm.functions.Function2<Composer, Integer, Unit> immerseLambda;

    static {
        INSTANCE = new ComposableSingletons$LocalHomeActivityKt(0);
        // Each ComposableLambdaImpl key equals the key its body passes to traceEventStart:
        // -924837354 here and -1207282098 for immerseLambda.
        homeStateLambda = (Function2) new ComposableLambdaImpl(-924837354, false, ComposableSingletons$LocalHomeActivityKt$1.INSTANCE);
        immerseLambda = (Function2) new ComposableLambdaImpl(-1207282098, false, ComposableSingletons$LocalHomeActivityKt$2.INSTANCE);
    }

    @org.jetbrains.annotations.NotNull
    public final Function2<Composer, Integer, Unit> getHomeStateLambda() {
        return homeStateLambda;
    }

    @org.jetbrains.annotations.NotNull
    public final Function2<Composer, Integer, Unit> getImmerseLambda() {
        return immerseLambda;
    }

    public ComposableSingletons$LocalHomeActivityKt() {}

    public ComposableSingletons$LocalHomeActivityKt(int i) {}
}
