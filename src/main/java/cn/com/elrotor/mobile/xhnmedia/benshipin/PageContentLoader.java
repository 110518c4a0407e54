/*
 * No-argument Kotlin function that calls load on the captured content state and returns its
 * result. The page it passes is read from the presentation state at the moment of invocation, so
 * whatever page is current then is loaded, not the page at construction.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class PageContentLoader implements kotlin.jvm.functions.Function0 {
    public final cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailPagePresentationState presentationState;
    public final cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailPageContentState contentState;

    public PageContentLoader(cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailPageContentState contentState, cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailPagePresentationState presentationState) {
        this.contentState = contentState;
        this.presentationState = presentationState;
    }

    @Override
    public final Object invoke() {
        cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailPageContentState c = this.contentState;
        return c.load(this.presentationState.page);
    }
}
