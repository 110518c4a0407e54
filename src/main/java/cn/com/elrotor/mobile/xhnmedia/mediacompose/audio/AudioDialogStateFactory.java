/*
 * Function0 whose invoke returns whatever MediaAudioComposableKt.createDialogState produces, so
 * dialog-state creation can be passed as a lambda.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio;

import kotlin.jvm.functions.Function0;

public final class AudioDialogStateFactory implements Function0 {
    public AudioDialogStateFactory() {}

    @Override
    public final Object invoke() {
        return MediaAudioComposableKt.createDialogState();
    }

    public AudioDialogStateFactory(int i) {}
}
