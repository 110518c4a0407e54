/*
 * One-argument Kotlin function that casts its argument to VideoViewModel and returns
 * BenCompilationVideoPageState.mapViewModel's result; any other type throws ClassCastException.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class CompilationPageStateMapper implements kotlin.jvm.functions.Function1 {
    public CompilationPageStateMapper() {
    }

    @Override
    public final Object invoke(Object p1) {
        return BenCompilationVideoPageState.mapViewModel(((com.evnedor.wxhn.newslist.home.views.video.VideoViewModel) p1));
    }

    public CompilationPageStateMapper(int i) {
    }
}
