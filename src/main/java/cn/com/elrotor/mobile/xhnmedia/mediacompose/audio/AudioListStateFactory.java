/*
 * Function0 whose invoke returns the result of MediaAudioComposableKt.createListState, so
 * list-state creation can be passed as a lambda.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio;

import kotlin.jvm.functions.Function0;

public final class AudioListStateFactory implements Function0 {
    public AudioListStateFactory() {}

    @Override
    public final Object invoke() {
        return MediaAudioComposableKt.createListState();
    }

    public AudioListStateFactory(int i) {}
}
