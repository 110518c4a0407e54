/*
 * Describes one item to play and how playback should begin; only url is required.
 */
package cn.com.elrotor.mobile.videoplayer.core

import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata

/**
 * The defaults give a VOD source in an unknown scene that starts at 0 ms, unmuted, at speed 1 and
 * without looping, with no extras or tracking metadata.
 */
public data class PlaybackRequest(
    val url: String,
    val scene: PlaybackScene = PlaybackScene.UNKNOWN,
    val sourceType: PlaybackSourceType = PlaybackSourceType.VOD,
    val title: String? = null,
    val artworkUrl: String? = null,
    val cacheKey: String? = null,
    val startPositionMs: Long = 0L,
    val resumeFromSavedProgress: Boolean = false,
    val initialMuted: Boolean = false,
    val initialSpeed: Float = 1f,
    val looping: Boolean = false,
    val extras: Map<String, String> = emptyMap(),
    val manuscriptTrackingMetadata: ManuscriptPlaybackTrackingMetadata? = null,
)
