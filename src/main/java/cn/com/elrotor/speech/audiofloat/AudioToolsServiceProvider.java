/*
 * Kotlin no-argument function that returns AudioPlayerManager's tools service each time it is
 * invoked.
 */
package cn.com.elrotor.speech.audiofloat;

import kotlin.jvm.functions.Function0;

public final class AudioToolsServiceProvider implements Function0 {
    public AudioToolsServiceProvider() {}

    @Override
    public final Object invoke() {
        return AudioPlayerManager.getToolsService();
    }

    public AudioToolsServiceProvider(int i) {}
}
