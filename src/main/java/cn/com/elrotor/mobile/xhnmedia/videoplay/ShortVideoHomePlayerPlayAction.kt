/*
 * Turns play on the controller captured at construction into a no-argument callback; every
 * invocation calls play on that same controller.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController

private class ShortVideoHomePlayerPlayAction(
    private val controller: VideoPlayerController,
) : () -> Unit {
    override fun invoke() {
        controller.play()
    }
}
