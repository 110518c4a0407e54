package cn.com.elrotor.mobile.xhnnews.jinrilaping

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

/** The commentary list (今日辣评), opened the way the news service opens it: with no title given, its bar shows 今日辣评 over the news readers comment on, the most up-voted first. */
@RunWith(RobolectricTestRunner::class)
class JinRiLaPingListTest {
    @Test
    fun theCommentaryListShowsItsTitle() {
        StandInServer.start()
        SPIInstance.newsService.openLaPingList()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(JinRiLaPingListActivity::class.java, intent).setup().get()
        Wait.until { ScreenText.of(activity).contains("长沙地铁新线路试运行") }
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.contains("今日辣评") && screen.indexOf("长沙地铁新线路试运行") < screen.indexOf("湘江新区发布年度建设计划")
                && !screen.contains("全省春耕备耕工作全面展开"))
    }
}
