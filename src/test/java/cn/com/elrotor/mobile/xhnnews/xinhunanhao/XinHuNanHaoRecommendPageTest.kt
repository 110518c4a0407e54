/*
 * Opens the self-media home through openFollowPage("0", "", "") and checks that its first tab
 * shows the recommend page's news. One account's article must be absent, which shows the tab is
 * not showing a channel's list. close() destroys the built page and runs 50 ms of main-looper
 * work.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.app.Activity
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import org.junit.After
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
import testsupport.Wait
import java.util.concurrent.TimeUnit

/** The self-media home's first tab (推荐), as IXinHuNanHaoService.openFollowPage opens it: the recommend page's news, not a channel's. */
@RunWith(RobolectricTestRunner::class)
class XinHuNanHaoRecommendPageTest {
    /**
     * Held so close() can destroy the page that the test built; it stays null if the build never
     * happens.
     */
    private var controller: ActivityController<Activity>? = null

    /** The page leaves the foreground list and its last frame runs, as later tests expect. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    @Test
    fun theRecommendTabShowsTheRecommendedNews() {
        // Only starts the server; unlike the follow page test, no server property is set here.
        StandInServer.start()
        VocServiceLoader.load(IXinHuNanHaoService::class.java).openFollowPage("0", "", "")
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(sent.component!!.className) as Class<Activity>, sent).setup()
        val home = controller!!.get()
        // Waits for the recommended item before reading the joined screen text.
        Wait.forText(home, "长沙教育发布：新学期课后服务全覆盖")
        val screen = ScreenText.joined(home)
        // The second condition is what separates the recommend page from a channel: the account's
        // article must not appear.
        assertTrue(screen, screen.contains("长沙教育发布：新学期课后服务全覆盖") && !screen.contains("湘江新区发布年度建设计划"))
    }
}
