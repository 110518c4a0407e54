/*
 * Calls IZhengWuService.openZhengWu with the title 服务, checks that it starts
 * ZhengWuServiceActivity, and builds that activity from the intent. Once 公交查询 has loaded, the
 * screen text must show the title and the four services in order, government services before
 * livelihood ones. Tapping 社保查询 must start WebPageActivity with a url ending in service/1.html and
 * that name as its title.
 */
package cn.com.elrotor.mobile.zhengwu

import android.view.View
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The service page the main page opens when it has no service tab (IZhengWuService.openZhengWu). */
@RunWith(RobolectricTestRunner::class)
class ServiceGridTest {

    @Test
    fun governmentServicesComeBeforeTheLivelihoodOnes() {
        StandInServer.start()
        // Robolectric does not launch the activity; the intent is read from the application's
        // shadow instead.
        VocServiceLoader.load(IZhengWuService::class.java).openZhengWu("服务")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZhengWuServiceActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(ZhengWuServiceActivity::class.java, started).setup().get()
        Wait.forText(activity, "公交查询", 20)
        val screen = ScreenText.joined(activity)
        assertTrue(screen, screen.contains("服务"))
        // Each name's index in the joined screen text. The check passes only if every index is
        // found (none is -1) and the indices already ascend, e.g. 0, 10, 20, 30 but not 0, 20, 10,
        // 30.
        val order = listOf("社保查询", "公积金查询", "水电缴费", "公交查询").map { screen.indexOf(it) }
        assertTrue(screen, order.all { it >= 0 } && order == order.sorted())
        // a web-page service (type 0) opens its page under its name
        val cell = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "社保查询", View.FIND_VIEWS_WITH_TEXT) }.first()
        (cell.parent as View).performClick()
        // The tap on the cell's parent must produce this next started intent, with no wait in
        // between.
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("service/1.html"))
        assertEquals("社保查询", page.getStringExtra("title"))
    }
}
