/*
 * Function0 that reads the model's current error message on each invoke, rather than a value fixed
 * at construction, so callers always see the latest text.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio;

import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel;

import kotlin.jvm.functions.Function0;

public final class AudioErrorMessageGetter implements Function0 {
    public final MediaAudioComposeModel model;

    public AudioErrorMessageGetter(MediaAudioComposeModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke() {
        return model.getErrorMessage();
    }
}
