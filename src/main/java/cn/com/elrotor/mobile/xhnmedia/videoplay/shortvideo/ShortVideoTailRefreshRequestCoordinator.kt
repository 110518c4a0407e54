/*
 * Keeps the same tail refresh from starting twice by remembering the last accepted token until
 * reset or release clears it.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

internal class ShortVideoTailRefreshRequestCoordinator {

    private var activeToken: String? = null

    fun tryStart(
        requestToken: String,
        canStartRequest: () -> Boolean = { true },
    ): Boolean {
        if (requestToken.isBlank() || activeToken == requestToken) return false
        if (!canStartRequest()) return false
        activeToken = requestToken
        return true
    }

    fun reset() {
        activeToken = null
    }

    fun release() {
        activeToken = null
    }
}
