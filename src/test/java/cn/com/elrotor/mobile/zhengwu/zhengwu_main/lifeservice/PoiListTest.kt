/*
 * Opens the service grid through IZhengWuService.openZhengWu and taps the 周边美食 cell. The scheme
 * intent it starts is followed through SchemeActivity to PoiListActivity, and the test waits for a
 * known place name in that list. Each hop builds the next activity from the intent the previous
 * one started, read off the application's shadow.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.lifeservice

import android.view.View
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.wxhn.main.SchemeActivity
import cn.com.elrotor.mobile.zhengwu.ZhengWuServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import java.util.concurrent.TimeUnit

/** A POI-search service of the service grid (type 1) opens the POI list under its keyword: the places around the fix (stubs/amap). */
@RunWith(RobolectricTestRunner::class)
class PoiListTest {

    @Test
    fun poiServiceOpensTheKeywordsPoiList() {
        // This class has no @Before, so the server is started inside the test.
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        VocServiceLoader.load(IZhengWuService::class.java).openZhengWu("服务")
        val grid = Robolectric.buildActivity(ZhengWuServiceActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The grid fills after setup, so the cell's text is waited for before it is looked up.
        Wait.forText(grid, "周边美食", 20)
        // findViewsWithText collects every view under the window whose text matches. The first
        // match is taken, and the click goes to its parent view.
        val cell = ArrayList<View>().also { grid.window.decorView.findViewsWithText(it, "周边美食", View.FIND_VIEWS_WITH_TEXT) }.first()
        (cell.parent as View).performClick()
        // the app's own scheme intent reaches the scheme router, which routes it to /zhengwu/poilist
        val link = shadowOf(app).nextStartedActivity
        // Resolving the intent through the package manager checks that the manifest maps the link
        // to SchemeActivity before that activity is built from it.
        assertEquals(SchemeActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(SchemeActivity::class.java, link).setup()
        // Advances the main looper by a second, so work that SchemeActivity posts with a delay of
        // up to that long runs before started intents are read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        var started = shadowOf(app).nextStartedActivity
        // Intents that start other activities are skipped until PoiListActivity's turns up. If
        // none does, started ends null and the !! below fails the test.
        while (started != null && started.component?.className != PoiListActivity::class.java.name) started = shadowOf(app).nextStartedActivity
        val list = Robolectric.buildActivity(PoiListActivity::class.java, started!!).setup().get()
        Wait.forText(list, "湘味小馆(五一广场店)")
        // 美食 is checked as screen text, and the place name below is expected among the list's
        // rows.
        assertTrue(ScreenText.joined(list), ScreenText.joined(list).contains("美食"))
        assertTrue(ScreenText.joined(list), ScreenText.joined(list).contains("湘味小馆(五一广场店)"))
    }
}
