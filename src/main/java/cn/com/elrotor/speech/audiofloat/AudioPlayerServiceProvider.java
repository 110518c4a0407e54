/*
 * Kotlin no-argument function that returns AudioPlayerManager's player service each time it is
 * invoked.
 */
package cn.com.elrotor.speech.audiofloat;

import kotlin.jvm.functions.Function0;

public final class AudioPlayerServiceProvider implements Function0 {
    public AudioPlayerServiceProvider() {}

    @Override
    public final Object invoke() {
        return AudioPlayerManager.getPlayerService();
    }

    public AudioPlayerServiceProvider(int i) {}
}
