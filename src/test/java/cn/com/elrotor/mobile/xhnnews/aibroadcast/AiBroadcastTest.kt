/*
 * Starts the StandInServer, has the news service start the AI broadcast page with arguments 0 and
 * 0, and builds the started intent into AiBroadcastActivity. It then waits until the screen's
 * texts include the page title, four tab names and two item titles, and asserts them all. The
 * screen is printed if any is missing.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast

import cn.com.elrotor.mobile.common.services.SPIInstance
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

/** The AI broadcast page (AI播报精选), opened as the news service opens it: its four tabs and the 24-hour items. */
@RunWith(RobolectricTestRunner::class)
class AiBroadcastTest {
    @Test
    fun theBroadcastPageShowsItsTabsAndThe24HourItems() {
        StandInServer.start()
        SPIInstance.newsService.startAiBroadcast(0, 0)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(AiBroadcastActivity::class.java, intent).setup().get()
        val expected = listOf("AI播报精选", "24h热闻", "早安湖南", "晚安湖南", "湖南日报电子报",
            "长沙今冬首场雪将至，气象部门发布提醒", "湘江新区发布科技创新十条措施")
        Wait.until(50) { ScreenText.of(activity).containsAll(expected) }
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.containsAll(expected))
    }
}
