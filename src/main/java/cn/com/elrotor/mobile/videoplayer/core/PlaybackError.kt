/*
 * Holds one playback failure: a required code, with every other detail defaulting to null.
 */
package cn.com.elrotor.mobile.videoplayer.core

public data class PlaybackError(
    val code: String,
    val message: String? = null,
    val throwable: Throwable? = null,
    val causeClassName: String? = null,
    val httpStatusCode: Int? = null,
)
