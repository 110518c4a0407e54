package testsupport

import android.app.Activity
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Waits for the stand-in server's answers, which come on other threads: runs the main looper meanwhile. */
object Wait {

    /**
     * Runs the main looper until [done] holds, for at most a minute (a generous bound: a slower
     * machine only waits longer), then once more; returns whether it holds.
     * [stepMillis] moves the looper's clock each round (for delayed posts); 0 runs only what is due.
     * With a step, how far the clock moves before an answer comes depends on the machine's speed:
     * a page whose own timers (ads, timeouts) could move it on meanwhile is waited on with 0.
     */
    @JvmStatic
    @JvmOverloads
    fun until(stepMillis: Long = 0, done: () -> Boolean): Boolean {
        val held = loop(stepMillis, done)
        ShadowLooper.idleMainLooper()
        return held
    }

    /**
     * Until [activity] shows [text] (see [ScreenText]). No run after it: a page may keep animating
     * (a list's loading), and the looper then never gets idle.
     */
    @JvmStatic
    @JvmOverloads
    fun forText(activity: Activity, text: String, stepMillis: Long = 0): Boolean =
        loop(stepMillis) { ScreenText.joined(activity).contains(text) }

    private fun loop(stepMillis: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            if (stepMillis > 0) ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return done()
    }
}
