/*
 * No-argument Kotlin function returning BenCompilationVideoActivity.defaultValue() on each call;
 * it is stateless, and the int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class CompilationActivitySupplier implements kotlin.jvm.functions.Function0 {
    public CompilationActivitySupplier() {
    }

    @Override
    public final Object invoke() {
        return BenCompilationVideoActivity.defaultValue();
    }

    public CompilationActivitySupplier(int i) {
    }
}
