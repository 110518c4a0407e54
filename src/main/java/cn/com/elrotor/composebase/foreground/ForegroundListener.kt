package cn.com.elrotor.composebase.foreground

/**
 * Told by [ForegroundManager] when the app comes to the foreground or goes to the background.
 * The older listeners name the two calls toForeground/toBackground; both pairs are called.
 */
interface ForegroundListener {
    fun onForeground() {}

    fun onBackground() {}

    fun toForeground() {}

    fun toBackground() {}

    /** A one-shot listener is removed after its first foreground call. */
    fun isOneShot(): Boolean = false
}
