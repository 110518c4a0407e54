/*
 * MediaPlayer that notifies a MediaPlayListener of start, pause and stop, each only after the
 * platform call returns without throwing.
 */
package cn.com.elrotor.mobile.soundlibrary;

import android.media.MediaPlayer;

public class MyMediaPlayer extends MediaPlayer {

    /**
     * Must be set before start, pause or stop is called, since each uses it without a null check.
     */
    private MediaPlayListener listener;

    public void setListener(MediaPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        listener.onPause();
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        listener.onStart();
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        listener.onStop();
    }
}
