/*
 * Forwards each PlaybackState it receives to
 * ShortVideoHomePlaybackStateRegistry.updatePlaybackState, adapting it into a (PlaybackState) ->
 * Unit callback.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

private class ShortVideoHomePlaybackStateAction : (PlaybackState) -> Unit {
    override fun invoke(state: PlaybackState) {
        ShortVideoHomePlaybackStateRegistry.updatePlaybackState(state)
    }
}
