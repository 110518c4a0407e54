package cn.com.elrotor.mobile.common.webview

import android.content.DialogInterface
import android.webkit.GeolocationPermissions
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.webview.javascriptinterface.VocWebViewJavascriptInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StandInServer
import testsupport.NoWebViewApkSettings
import testsupport.ScreenText
import testsupport.WebPages.findWebView
import testsupport.WebPages.idle

/** The web page job: a link opened through SPIInstance.webService loads in WebPageActivity, and the page's vmobile bridge reaches the screen. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // a later page in one JVM is not recomposed: the title test first
@Config(shadows = [NoWebViewApkSettings::class], instrumentedPackages = ["androidx.webkit"])
class WebPageActivityTest {

    @Test
    fun aLinkOpensOnTheWebPageAndTheBridgeSetsItsTitle() {
        // Frames come only as the test advances the clock (the loading spinner turns without end).
        ShadowChoreographer.setPaused(true)
        val url = StandInServer.start() + "h5/activity.html"
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.webService.openUrl(app, url)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()
        idle()
        val webView = findWebView(activity.window.decorView)!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val bridge = shadowOf(webView).getJavascriptInterface("vmobile") as VocWebViewJavascriptInterface
        bridge.setTitle("湖南文旅活动")
        idle()
        assertTrue(ScreenText.of(activity).toString(), ScreenText.of(activity).contains("湖南文旅活动"))
    }

    /** A web-link news item: its page loads the link, not the title. */
    @Test
    fun theLinkItemLoadsItsLinkNotItsTitle() {
        ShadowChoreographer.setPaused(true)
        val url = StandInServer.start() + "h5/activity.html"
        val app = RuntimeEnvironment.getApplication()
        IntentUtil.openRouter(app, BaseRouter().apply { isAtlas = 6; this.url = url; title = "湖南文旅活动" })
        val activity = Robolectric.buildActivity(WebPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        assertEquals(url, shadowOf(findWebView(activity.window.decorView)!!).lastLoadedUrl)
    }

    /** A page asking for the location: the user is asked first, and the answer is not kept for the site. */
    @Test
    fun thePageAskingForTheLocationAsksTheUser() {
        ShadowChoreographer.setPaused(true)
        val url = StandInServer.start() + "h5/activity.html"
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.webService.openUrl(app, url)
        val activity = Robolectric.buildActivity(WebPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        var answer: String? = null
        shadowOf(findWebView(activity.window.decorView)!!).webChromeClient!!
            .onGeolocationPermissionsShowPrompt(url, GeolocationPermissions.Callback { _, allow, retain -> answer = "$allow $retain" })
        idle()
        assertNull(answer)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().contains("请求获取您的位置信息"))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("true false", answer)
    }
}
