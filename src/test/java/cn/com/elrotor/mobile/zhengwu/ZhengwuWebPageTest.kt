/*
 * Drives IZhengWuService, loaded through VocServiceLoader, and reads what it starts on the
 * application. gotoDetail with an id starts ZhengwuWebActivity with the id as wid and a url ending
 * in content/<id>; a null id starts nothing. openUrl opens the same page without an id, and its
 * favourite button starts a service carrying the url and zt "0". The X5WebView is found by walking
 * the activity's views with webViewIn, so the url it loaded can be compared.
 */
package cn.com.elrotor.mobile.zhengwu

import android.view.ViewGroup
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.tbswebview.X5WebView
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText

/** A government item opened through IZhengWuService lands on the government web page; one without an id opens nothing. */
@RunWith(RobolectricTestRunner::class)
class ZhengwuWebPageTest {

    @Test
    fun theItemsPageLoadsAndCommentingAsksAGuestToLogIn() {
        // No token is written in this class, so the page below is opened for a guest.
        VocServiceLoader.load(IZhengWuService::class.java).gotoDetail("88")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZhengwuWebActivity::class.java.name, intent.component!!.className)
        assertEquals("88", intent.getStringExtra("wid"))
        // Only the tail is checked here. The part before content/88 is the server address, which
        // the second test checks.
        assertTrue(intent.getStringExtra("url")!!.endsWith("content/88"))
        val activity = Robolectric.buildActivity(ZhengwuWebActivity::class.java, intent).setup().get()
        // The X5WebView sits somewhere under the webView container rather than being that view, so
        // it is found by a recursive walk.
        val web = webViewIn(activity.findViewById<ViewGroup>(R.id.webView)!!)!!
        assertEquals(intent.getStringExtra("url"), web.url)
        // The reply bar's placeholder text shows. Tapping the bar as a guest starts LoginActivity
        // instead of a reply form.
        assertTrue(ScreenText.joined(activity).contains("说点什么吧…"))
        activity.findViewById<android.view.View>(R.id.bottom_reply_layout)!!.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
    }

    @Test
    fun theItemsPageOpensOnTheServerRunningNow() {
        // The first gotoDetail runs before the restart. Its intent is cleared below, so the intent
        // read afterwards is the one from the call made after StandInServer restarts.
        VocServiceLoader.load(IZhengWuService::class.java).gotoDetail("88")
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        StandInServer.stop()
        // start() returns the base address of the newly started server. The expected url is built
        // from that address at the end of the test.
        val server = StandInServer.start()
        VocServiceLoader.load(IZhengWuService::class.java).gotoDetail("88")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(ZhengwuWebActivity::class.java, intent).setup().get()
        // The loaded url is the base returned by start() with content/88 appended, so a server
        // restart between calls shows up in the next page's url.
        assertEquals(server + "content/88", webViewIn(activity.findViewById<ViewGroup>(R.id.webView)!!)!!.url)
    }

    @Test
    fun anItemWithoutIdOpensNothing() {
        VocServiceLoader.load(IZhengWuService::class.java).gotoDetail(null)
        // With a null id, gotoDetail starts no activity, so nextStartedActivity is null.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aPageOpenedWithoutIdCanBeFavorited() {
        // openUrl gives the page a url but no wid.
        VocServiceLoader.load(IZhengWuService::class.java).openUrl("https://example.org/wz/guide.html")
        val activity = Robolectric.buildActivity(ZhengwuWebActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        activity.findViewById<android.view.View>(R.id.btn_hx_shoucang)!!.performClick()
        // The favourite tap starts a service rather than an activity. Its intent carries the page
        // url unchanged and zt "0".
        val sent = shadowOf(activity).nextStartedService
        assertEquals("https://example.org/wz/guide.html", sent.getStringExtra("url"))
        assertEquals("0", sent.getStringExtra("zt"))
    }

    /**
     * Depth-first search that returns the first X5WebView in child order. It descends into a
     * nested group before looking at that group's later siblings, and returns null when the tree
     * holds none. For example, in content → [toolbar, frame → [X5WebView]], it searches the
     * toolbar's subtree first and then finds the web view inside frame.
     */
    private fun webViewIn(group: ViewGroup): X5WebView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is X5WebView) return child
            if (child is ViewGroup) webViewIn(child)?.let { return it }
        }
        return null
    }
}
