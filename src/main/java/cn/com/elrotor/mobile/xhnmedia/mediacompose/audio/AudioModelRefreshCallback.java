/*
 * Adapts MediaAudioComposeModel.refresh to a Kotlin Function0. Each invoke starts a refresh on the
 * held model and returns Unit.INSTANCE, the value a Unit-returning Kotlin function must produce.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio;

import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioModelRefreshCallback implements Function0 {
    public final MediaAudioComposeModel model;

    public AudioModelRefreshCallback(MediaAudioComposeModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke() {
        model.refresh();
        return Unit.INSTANCE;
    }
}
