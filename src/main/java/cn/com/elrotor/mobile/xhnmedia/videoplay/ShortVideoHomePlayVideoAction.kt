/*
 * Wraps play on a VideoPlayerController captured at construction as a no-argument callback, so
 * each invocation targets that one controller.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController

private class ShortVideoHomePlayVideoAction(
    private val controller: VideoPlayerController,
) : () -> Unit {
    override fun invoke() {
        controller.play()
    }
}
