/*
 * Exposes ShortVideoHomePlaybackStateRegistry.markReleased as a no-argument callback; each call
 * goes to the shared registry.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

private class ShortVideoHomeMarkReleasedAction : () -> Unit {
    override fun invoke() {
        ShortVideoHomePlaybackStateRegistry.markReleased()
    }
}
