/*
 * Holds the shared cityLambda, a ComposableLambdaImpl built once at class load with key 1913769252
 * around the singleton ComposableSingletons$LocalCityComposableKt$1, so every caller receives the
 * same instance.
 */
package cn.com.elrotor.mobile.local.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$LocalCityComposableKt {

    @org.jetbrains.annotations.NotNull
    public static final ComposableSingletons$LocalCityComposableKt INSTANCE = new ComposableSingletons$LocalCityComposableKt(0);

    @NotNull
    public static Function2<Composer, Integer, Unit> cityLambda = (Function2) new ComposableLambdaImpl(1913769252, false, ComposableSingletons$LocalCityComposableKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getCityLambda() {
        return cityLambda;
    }

    public ComposableSingletons$LocalCityComposableKt() {}

    public ComposableSingletons$LocalCityComposableKt(int i) {}
}
