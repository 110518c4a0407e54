/*
 * Shared constants for the short video detail screen: two intervals of 5 and 15 seconds, a page id
 * and name, two four-entry playback speed lists, and a set of three pending player states. The
 * getters return the same static instances, so every caller sees one shared list or set.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class ShortVideoDetailActivityKt {
   public static final long SHORT_INTERVAL_MS = 5000L;
   public static final long LONG_INTERVAL_MS = 15000L;
   @NotNull
   public static final String PAGE_ID = "video_pg";
   @NotNull
   public static final String PAGE_NAME = "\u89c6\u9891\u9875";
   @NotNull
   public static final List<Float> playbackSpeeds = CollectionsKt.O(
      new Float[]{Float.valueOf(1.0F), Float.valueOf(1.25F), Float.valueOf(1.5F), Float.valueOf(2.0F)}
   );
   /**
    * Unlike playbackSpeeds, 1.0 sits at index 1 here, so one index picks different speeds in the
    * two lists: index 0 gives 1.0 there but 0.5 here.
    */
   @NotNull
   public static final List<Float> slowPlaybackSpeeds = CollectionsKt.O(
      new Float[]{Float.valueOf(0.5F), Float.valueOf(1.0F), Float.valueOf(1.5F), Float.valueOf(2.0F)}
   );
   @NotNull
   public static final Set<PlaybackState> pendingStates = SetsKt.u(
      new PlaybackState[]{PlaybackState.IDLE, PlaybackState.PREPARING, PlaybackState.BUFFERING}
   );

   public static final List<Float> getSlowPlaybackSpeeds() {
      return slowPlaybackSpeeds;
   }

   public static final List<Float> getPlaybackSpeeds() {
      return playbackSpeeds;
   }

   public static final Set<PlaybackState> getPendingStates() {
      return pendingStates;
   }
}
