package cn.com.elrotor.mobile.xhnnews.web

import android.view.ViewGroup
import cn.com.elrotor.mobile.tbswebview.X5WebView
import cn.com.elrotor.mobile.xhnnews.R
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** A web page opened by route /xhnnews/web, as the service grids open it; the page sets its title through the "vmobile" bridge. */
@RunWith(RobolectricTestRunner::class)
class WebPageActivityTest {

    private var opened: ActivityController<*>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    @Test
    fun routeOpensThePageAndShowsItsTitle() {
        val app = RuntimeEnvironment.getApplication()
        val url = StandInServer.start() + "service/index.html"
        ARouter.getInstance().build("/xhnnews/web").withString("url", url).withString("title", "办事大厅").navigation()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup()
        opened = controller
        val activity = controller.get()
        // The loading tips hold the page in a TipsContainer in the web container's place.
        val tips = activity.findViewById<ViewGroup>(R.id.webView)!!.getChildAt(0) as ViewGroup
        val webView = tips.getChildAt(0) as X5WebView
        val bridge = shadowOf(webView.view as android.webkit.WebView).getJavascriptInterface("vmobile")
        (bridge as cn.com.elrotor.mobile.xhnnews.web.javascript.JSObject).setTitle("政务服务")
        ShadowLooper.idleMainLooper()
        assertTrue(ScreenText.joined(activity).contains("政务服务"))
    }
}
