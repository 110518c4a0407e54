/*
 * Runnable that asks Mp3Player to show its resource-loading error when run.
 */
package cn.com.elrotor.speech.mp3player;

public final class Mp3PlayerRunnable implements Runnable {
    public Mp3PlayerRunnable() {}

    @Override
    public final void run() {
        Mp3Player.showResourceLoadError();
    }

    public Mp3PlayerRunnable(int i) {}
}
