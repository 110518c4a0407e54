/*
 * Identifies a playback cycle by its news id and source URL, compared by value.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

internal data class ShortVideoPlaybackCycleKey(
    val newsId: String,
    val sourceUrl: String,
)
