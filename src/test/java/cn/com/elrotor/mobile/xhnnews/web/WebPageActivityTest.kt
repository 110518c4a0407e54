package cn.com.elrotor.mobile.xhnnews.web

import android.view.ViewGroup
import cn.com.elrotor.mobile.tbswebview.X5WebView
import cn.com.elrotor.mobile.xhnnews.R
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.SentPage

/** A web page opened by route /xhnnews/web, as the service grids open it; the page sets its title through the "vmobile" bridge. */
@RunWith(RobolectricTestRunner::class)
class WebPageActivityTest {

    /** The page closes after the test, so the next test's services do not start from it. */
    @get:Rule
    val page = SentPage()

    @Test
    fun routeOpensThePageAndShowsItsTitle() {
        val url = StandInServer.start() + "service/index.html"
        ARouter.getInstance().build("/xhnnews/web").withString("url", url).withString("title", "办事大厅").navigation()
        val activity = page.open() as WebPageActivity
        // The loading tips hold the page in a TipsContainer in the web container's place.
        val tips = activity.findViewById<ViewGroup>(R.id.webView)!!.getChildAt(0) as ViewGroup
        val webView = tips.getChildAt(0) as X5WebView
        val bridge = shadowOf(webView.view as android.webkit.WebView).getJavascriptInterface("vmobile")
        (bridge as cn.com.elrotor.mobile.xhnnews.web.javascript.JSObject).setTitle("政务服务")
        ShadowLooper.idleMainLooper()
        assertTrue(ScreenText.joined(activity).contains("政务服务"))
    }
}
