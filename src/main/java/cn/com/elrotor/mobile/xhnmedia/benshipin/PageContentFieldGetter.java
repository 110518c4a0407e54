/*
 * No-argument Kotlin function returning data.value from the captured content state. The value is
 * read afresh at each invocation, so the caller sees the current value rather than one fixed at
 * construction.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class PageContentFieldGetter implements kotlin.jvm.functions.Function0 {
    public final cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailPageContentState contentState;

    public PageContentFieldGetter(cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailPageContentState c) {
        this.contentState = c;
    }

    @Override
    public final Object invoke() {
        cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailPageContentState c = this.contentState;
        return c.data.value;
    }
}
