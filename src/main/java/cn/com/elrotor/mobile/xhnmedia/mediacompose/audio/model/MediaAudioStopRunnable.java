/*
 * Runnable that sets refreshing to false on its MediaAudioComposeModel each time it runs, usable
 * anywhere a Runnable is accepted.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model;

public final class MediaAudioStopRunnable implements Runnable {
    public final MediaAudioComposeModel model;

    public MediaAudioStopRunnable(MediaAudioComposeModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        model.setRefreshing(false);
    }
}
