/*
 * One-shot latch that starts open; the first tryRelease records its reason and closes it, and
 * every later call returns false.
 */
package cn.com.elrotor.composebase.splashactivity

class StartupSplashGate {
    @Volatile
    private var open: Boolean = true

    @Volatile
    var releaseReason: StartupSplashReleaseReason? = null
        private set

    @Synchronized
    fun tryRelease(reason: StartupSplashReleaseReason): Boolean {
        if (!open) return false
        releaseReason = reason
        open = false
        return true
    }

    fun isOpen(): Boolean = open
}
