/*
 * Lists the controls a player offers, from state queries through start, pause, seek, retry,
 * replay, mute and speed changes to stop, reset and release. onBackPressed returns a boolean
 * result to its caller.
 */
package cn.com.elrotor.mobile.videoplayer.core;

import org.jetbrains.annotations.NotNull;

public interface PlayerActions {

    boolean isReady();

    boolean isPlaying();

    boolean isBuffering();

    void start();

    void pause();

    void resume();

    void seekTo(long positionMs);

    void retry();

    void replay(boolean autoStart);

    void setMuted(boolean muted);

    void setSpeed(float speed);

    void stop();

    void reset();

    void release();

    boolean onBackPressed();

    public static final class DefaultImpls {
        /**
         * A non-null superCall always ends in UnsupportedOperationException. Otherwise mask 1 with
         * autoStart false still calls replay(true), while mask 0 passes autoStart through
         * unchanged.
         */
        public static void replay(PlayerActions actions, boolean autoStart, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replay");
            }
            // Bit 0 of the mask marks autoStart as omitted, which then defaults to true
            actions.replay((mask & 1) != 0 ? true : autoStart);
        }

        public static boolean isPlaying(@NotNull PlayerActions actions) {
            return actions.isPlaying();
        }
    }
}
