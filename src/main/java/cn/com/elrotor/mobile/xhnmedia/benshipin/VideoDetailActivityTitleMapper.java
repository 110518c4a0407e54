/*
 * One-argument Kotlin function that casts its argument to String and returns
 * BenVideoDetailActivity.showToast's result; non-String arguments throw ClassCastException.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class VideoDetailActivityTitleMapper implements kotlin.jvm.functions.Function1 {
    public VideoDetailActivityTitleMapper() {
    }

    @Override
    public final Object invoke(Object p1) {
        return BenVideoDetailActivity.showToast(((String) p1));
    }

    public VideoDetailActivityTitleMapper(int i) {
    }
}
