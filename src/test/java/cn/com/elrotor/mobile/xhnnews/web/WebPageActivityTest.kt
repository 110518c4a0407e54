package cn.com.elrotor.mobile.xhnnews.web

import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import cn.com.elrotor.mobile.tbswebview.X5WebView
import cn.com.elrotor.mobile.xhnnews.R
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.SentPage

/** A web page opened by route /xhnnews/web, as the service grids open it; the page sets its title through the "vmobile" bridge. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // ARouter keeps the application of its first test: the route test first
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

    /** A page asking for the location: the user is asked first, and the answer is not kept for the site. */
    @Test
    fun thePageAskingForTheLocationAsksTheUser() {
        val url = StandInServer.start() + "service/index.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java).putExtra("url", url)
        val controller = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup()
        val activity = controller.get()
        val tips = activity.findViewById<ViewGroup>(R.id.webView)!!.getChildAt(0) as ViewGroup
        val webView = (tips.getChildAt(0) as X5WebView).view as android.webkit.WebView
        var answer: String? = null
        shadowOf(webView).webChromeClient!!
            .onGeolocationPermissionsShowPrompt(url, GeolocationPermissions.Callback { _, allow, retain -> answer = "$allow $retain" })
        ShadowLooper.idleMainLooper()
        assertNull(answer)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().contains("请求获取您的位置信息"))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("true false", answer)
        controller.pause().stop().destroy()
    }
}
