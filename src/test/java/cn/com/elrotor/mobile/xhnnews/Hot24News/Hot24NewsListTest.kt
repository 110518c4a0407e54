package cn.com.elrotor.mobile.xhnnews.Hot24News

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

/** The 24-hour hot list (热榜), opened the way the news service opens it: it asks for the hour24 list and shows the most-read news first. */
@RunWith(RobolectricTestRunner::class)
class Hot24NewsListTest {
    @Test
    fun theHotListShowsTheMostReadNewsFirst() {
        StandInServer.start()
        SPIInstance.newsService.openRebang()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(Hot24NewsListActivity::class.java, intent).setup().get()
        val titles = listOf("湖南队晋级篮球联赛八强", "省运会田径比赛落幕")
        Wait.until { ScreenText.of(activity).containsAll(titles) }
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.containsAll(titles) && screen.indexOf(titles[0]) < screen.indexOf(titles[1]))
    }
}
