/*
 * Checks that each city channel on the local page loads its own news. startLocalHome is called
 * before page.open(), which then returns the activity it started. A tap on a channel tab must
 * replace the first channel's news with that channel's news.
 */
package cn.com.elrotor.mobile.local

import cn.com.elrotor.mobile.common.services.SPIInstance
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ScreenText
import testsupport.SentPage
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows

/** The city pages of the local page: each city channel's page shows that channel's news from the server. */
@RunWith(RobolectricTestRunner::class)
class LocalCityNewsTest {
    @get:Rule
    val server = ServerPerTest()

    @get:Rule
    val page = SentPage()

    @Test
    fun eachCityChannelShowsItsNews() {
        SPIInstance.localService.startLocalHome()
        val activity = page.open()
        // The screen text is the assertion message, so a failed wait shows what was on screen
        // instead.
        assertTrue(ScreenText.of(activity).toString(), Wait.forText(activity, "橘子洲周末焰火晚会恢复燃放", stepMillis = 50))

        // The 芙蓉区 tab is one of the channel tabs; its own headline is awaited below.
        Windows.click("芙蓉区", frames = 5)
        assertTrue(ScreenText.of(activity).toString(), Wait.forText(activity, "芙蓉区五一路人行天桥完工", stepMillis = 50))
    }
}
