/*
 * Extends the basic player controls with what a playback session adds: a session id that can be
 * read and replaced, a request to prepare, a snapshot of the current state, observers, plugins and
 * a player profile.
 */
package cn.com.elrotor.mobile.videoplayer.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PlaybackSession extends PlayerActions {

    @NotNull
    String getSessionId();

    void prepare(@NotNull PlaybackRequest request);

    @Nullable
    PlaybackRequest getRequest();

    @NotNull
    PlaybackSnapshot getSnapshot();

    void addObserver(@NotNull PlaybackObserver observer);

    void removeObserver(@NotNull PlaybackObserver observer);

    void addPlugin(@NotNull PlaybackPlugin plugin);

    void setSessionId(@NotNull String sessionId);

    @NotNull
    PlayerProfile getPlayerProfile();

    public static final class DefaultImpls {
        public static boolean isPlaying(@NotNull PlaybackSession session) {
            return session.isPlaying();
        }
    }
}
