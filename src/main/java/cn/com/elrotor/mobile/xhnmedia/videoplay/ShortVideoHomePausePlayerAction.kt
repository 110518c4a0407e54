/*
 * Wraps pause on a VideoPlayerController captured at construction as a no-argument callback, so
 * every call pauses that same controller.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController

private class ShortVideoHomePausePlayerAction(
    private val controller: VideoPlayerController,
) : () -> Unit {
    override fun invoke() {
        controller.pause()
    }
}
