package cn.com.elrotor.mobile.wxhn.ad.view

const val POLL_INTERVAL_MS = 500L

const val DEFAULT_DURATION_MS = 4000L

/**
 * An empty list yields false.
 */
fun isLastItem(items: List<WelcomeAdItem>, itemKey: String): Boolean {
    return items.lastOrNull()?.key == itemKey
}

/**
 * Base 1000, elapsed 4500, duration 4000 gives 500; never below 0.
 */
fun clampRemaining(base: Long, elapsed: Long, duration: Long = DEFAULT_DURATION_MS): Long {
    return (base + duration - elapsed).coerceAtLeast(0L)
}
