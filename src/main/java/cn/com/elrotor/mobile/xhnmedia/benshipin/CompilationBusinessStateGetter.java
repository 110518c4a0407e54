/*
 * No-argument Kotlin function that reads the captured business state's current field on each
 * invocation. It therefore returns the value at call time, not the value at construction.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class CompilationBusinessStateGetter implements kotlin.jvm.functions.Function0 {
    public final cn.com.elrotor.mobile.xhnmedia.benshipin.BenCompilationVideoPageBusinessState businessState;

    public CompilationBusinessStateGetter(cn.com.elrotor.mobile.xhnmedia.benshipin.BenCompilationVideoPageBusinessState s) {
        this.businessState = s;
    }

    @Override
    public final Object invoke() {
        cn.com.elrotor.mobile.xhnmedia.benshipin.BenCompilationVideoPageBusinessState s = this.businessState;
        return s.current;
    }
}
