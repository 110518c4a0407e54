/*
 * No-argument Kotlin function that returns
 * BenVideoDetailComposeScreenKt$BenVideoDetailComposeScreen$2.defaultValue() on every call; it
 * holds no state, and the int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class BenVideoDetailScreenSupplier implements kotlin.jvm.functions.Function0 {
    public BenVideoDetailScreenSupplier() {
    }

    @Override
    public final Object invoke() {
        return BenVideoDetailComposeScreenKt$BenVideoDetailComposeScreen$2.defaultValue();
    }

    public BenVideoDetailScreenSupplier(int i) {
    }
}
