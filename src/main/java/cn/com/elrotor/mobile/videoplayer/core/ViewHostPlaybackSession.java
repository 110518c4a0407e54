/*
 * A playback session that can be attached to a ViewGroup and detached again; attach and detach are
 * its only additions to PlaybackSession.
 */
package cn.com.elrotor.mobile.videoplayer.core;

import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public interface ViewHostPlaybackSession extends PlaybackSession {
    void attach(@NotNull ViewGroup vessel);

    public static final class DefaultImpls {
        public static boolean isPlaying(@NotNull ViewHostPlaybackSession session) {
            return session.isPlaying();
        }
    }

    void detach();
}
