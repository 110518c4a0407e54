/*
 * One-argument Kotlin function that casts its argument to VideoPlayerUiState and returns the
 * mapPlayerState result; other types throw ClassCastException, and the int constructor ignores its
 * argument.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class CompilationPlayerStateMapper implements kotlin.jvm.functions.Function1 {
    public CompilationPlayerStateMapper() {
    }

    @Override
    public final Object invoke(Object p1) {
        return BenCompilationVideoComposeScreenKt$BenCompilationVideoComposeScreen$3.mapPlayerState(((cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState) p1));
    }

    public CompilationPlayerStateMapper(int i) {
    }
}
