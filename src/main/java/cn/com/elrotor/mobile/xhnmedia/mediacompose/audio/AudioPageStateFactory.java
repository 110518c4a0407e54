/*
 * Function0 whose invoke returns the result of MediaAudioComposableKt.createPageState, so
 * page-state creation can be passed as a lambda.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio;

import kotlin.jvm.functions.Function0;

public final class AudioPageStateFactory implements Function0 {
    public AudioPageStateFactory() {}

    @Override
    public final Object invoke() {
        return MediaAudioComposableKt.createPageState();
    }

    public AudioPageStateFactory(int i) {}
}
