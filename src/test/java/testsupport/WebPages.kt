package testsupport

import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.mobile.common.webview.VocWebView
import org.robolectric.shadows.ShadowLooper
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
}
