package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

/**
 * Whether the short-video home's inline progress may show for a page: the page is the active one,
 * it is no live stream, the player has this page's source loaded and has played past its start,
 * and it is playing, paused or buffering.
 */
fun resolveInlineProgressVisibility(
    isPlaying: Boolean,
    isActive: Boolean,
    pageSourceUrl: String?,
    playerSourceUrl: String?,
    positionMs: Long,
    playbackState: PlaybackState,
    isLive: Boolean,
): Boolean = isActive &&
    !isLive &&
    !pageSourceUrl.isNullOrBlank() &&
    pageSourceUrl == playerSourceUrl &&
    positionMs > 0L &&
    (isPlaying || playbackState == PlaybackState.PAUSED || playbackState == PlaybackState.BUFFERING)
