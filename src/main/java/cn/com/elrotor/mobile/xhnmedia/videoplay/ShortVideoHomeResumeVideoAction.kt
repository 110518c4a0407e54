/*
 * Exposes play on a controller captured at construction as a no-argument callback; each call
 * invokes play on that stored controller.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController

private class ShortVideoHomeResumeVideoAction(
    private val controller: VideoPlayerController,
) : () -> Unit {
    override fun invoke() {
        controller.play()
    }
}
