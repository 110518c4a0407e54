/*
 * Bundles a video's source URL and display details with its playback state, so the whole set can
 * be passed around as one immutable value.
 */
package cn.com.elrotor.mobile.common.services

import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata

/**
 * The url, startPositionMs, muted, speed and isPortraitVideo fields have no defaults, so every
 * caller must supply them; all other fields default to null, or to false for isLive.
 */
data class VideoFloatWindowPayload(
    val url: String,
    val coverUrl: String? = null,
    val title: String? = null,
    val isLive: Boolean = false,
    val historyNewsId: String? = null,
    val historyVideoId: String? = null,
    val historyClassId: String? = null,
    val historyDurationSec: Int? = null,
    val manuscriptTrackingMetadata: ManuscriptPlaybackTrackingMetadata? = null,
    val startPositionMs: Long,
    val muted: Boolean,
    val speed: Float,
    val isPortraitVideo: Boolean,
    val routeAction: VideoFloatWindowRouteAction? = null,
    val handoffAction: VideoFloatWindowHandoffAction? = null
)
