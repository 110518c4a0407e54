/*
 * No-argument Kotlin function returning
 * BenCompilationVideoComposeScreenKt$BenCompilationVideoComposeScreen$3.defaultValue() on every
 * call; the int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class CompilationScreenSupplier implements kotlin.jvm.functions.Function0 {
    public CompilationScreenSupplier() {
    }

    @Override
    public final Object invoke() {
        return BenCompilationVideoComposeScreenKt$BenCompilationVideoComposeScreen$3.defaultValue();
    }

    public CompilationScreenSupplier(int i) {
    }
}
