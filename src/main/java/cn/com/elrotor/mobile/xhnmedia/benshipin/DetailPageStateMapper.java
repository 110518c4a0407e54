/*
 * One-argument Kotlin function that casts its argument to VideoViewModel and returns
 * BenVideoDetailPageState.mapViewModel's result; other types throw ClassCastException.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class DetailPageStateMapper implements kotlin.jvm.functions.Function1 {
    public DetailPageStateMapper() {
    }

    @Override
    public final Object invoke(Object p1) {
        return BenVideoDetailPageState.mapViewModel(((com.evnedor.wxhn.newslist.home.views.video.VideoViewModel) p1));
    }

    public DetailPageStateMapper(int i) {
    }
}
