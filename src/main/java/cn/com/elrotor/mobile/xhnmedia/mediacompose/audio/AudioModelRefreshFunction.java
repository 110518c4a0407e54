/*
 * Kotlin Function0 bound to one MediaAudioComposeModel. Every invoke calls its refresh and answers
 * Unit.INSTANCE, so it fits callback parameters typed as () -> Unit.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio;

import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioModelRefreshFunction implements Function0 {
    public final MediaAudioComposeModel model;

    public AudioModelRefreshFunction(MediaAudioComposeModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke() {
        model.refresh();
        return Unit.INSTANCE;
    }
}
