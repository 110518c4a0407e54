/*
 * No-argument Kotlin function returning the captured page content state's items field. The field
 * is read at each invocation, so it reflects later changes.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class CompilationPageItemsGetter implements kotlin.jvm.functions.Function0 {
    public final cn.com.elrotor.mobile.xhnmedia.benshipin.BenCompilationVideoPageContentState pageContentState;

    public CompilationPageItemsGetter(cn.com.elrotor.mobile.xhnmedia.benshipin.BenCompilationVideoPageContentState s) {
        this.pageContentState = s;
    }

    @Override
    public final Object invoke() {
        cn.com.elrotor.mobile.xhnmedia.benshipin.BenCompilationVideoPageContentState s = this.pageContentState;
        return s.items;
    }
}
