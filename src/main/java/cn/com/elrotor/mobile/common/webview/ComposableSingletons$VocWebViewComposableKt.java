/*
 * Holds one shared composable lambda, built once during static initialisation by wrapping the $1
 * body in a ComposableLambdaImpl under key 2025957829, the same key the body traces with. The
 * getter hands back that same object on every call.
 */
package cn.com.elrotor.mobile.common.webview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$VocWebViewComposableKt {

    @NotNull
    public static final ComposableSingletons$VocWebViewComposableKt INSTANCE = new ComposableSingletons$VocWebViewComposableKt();
    @NotNull
    public static Function2<Composer, Integer, Unit> composableLambda = (Function2<Composer, Integer, Unit>) (Function2) new ComposableLambdaImpl(2025957829, false, ComposableSingletons$VocWebViewComposableKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getComposableLambda() {
        return composableLambda;
    }

    public ComposableSingletons$VocWebViewComposableKt() {}

    public ComposableSingletons$VocWebViewComposableKt(int i) {}
}
