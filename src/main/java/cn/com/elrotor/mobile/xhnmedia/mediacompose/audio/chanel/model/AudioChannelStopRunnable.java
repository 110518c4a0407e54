/*
 * Runnable that sets refreshing to false on its AudioChannelComposeModelV2 each time it runs,
 * usable anywhere a Runnable is accepted.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.model;

public final class AudioChannelStopRunnable implements Runnable {
    public final AudioChannelComposeModelV2 model;

    public AudioChannelStopRunnable(AudioChannelComposeModelV2 model) {
        this.model = model;
    }

    @Override
    public final void run() {
        model.setRefreshing(false);
    }
}
