package testsupport

import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.webview.VocWebView
import cn.com.elrotor.mobile.common.webview.WebPageActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit

/** A web page (WebPageActivity) under test: its web view, and the frames its bridge's answers take. */
object WebPages {

    /** A few frames: the bridge posts to the web view, and the bar recomposes on a later frame. */
    @JvmStatic
    fun idle() = repeat(3) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    /** The page's web view in [view]'s tree (null: none). */
    @JvmStatic
    fun findWebView(view: View): VocWebView? {
        if (view is VocWebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * The stand-in server's activity page opened through the app's web service, with [permissions]
     * granted; frames come only as the test advances the clock.
     */
    @JvmStatic
    fun openActivityPage(vararg permissions: String): WebPageActivity {
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*permissions)
        SPIInstance.webService.openUrl(app, StandInServer.start() + "h5/activity.html")
        return Robolectric.buildActivity(WebPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }
}
