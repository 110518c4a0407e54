/*
 * One-argument Kotlin function that casts its argument to String and returns
 * BenCompilationVideoActivity.showToast's result; a non-String argument throws ClassCastException.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class CompilationActivityTitleMapper implements kotlin.jvm.functions.Function1 {
    public CompilationActivityTitleMapper() {
    }

    @Override
    public final Object invoke(Object p1) {
        return BenCompilationVideoActivity.showToast(((String) p1));
    }

    public CompilationActivityTitleMapper(int i) {
    }
}
