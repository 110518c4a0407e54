package cn.com.elrotor.mobile.xhnnews.editor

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

/** The editors' list (主编推荐 list), opened the way the news service opens it: it lists the news the editors recommend, not the whole feed. */
@RunWith(RobolectricTestRunner::class)
class EditorListTest {
    @Test
    fun theEditorsListShowsTheirPicks() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.newsService.openRecommendNews(app, "主编推荐")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(EditorListActivity::class.java, intent).setup().get()
        Wait.until { ScreenText.of(activity).contains("岳阳洞庭湖候鸟数量创新高") }
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.contains("岳阳洞庭湖候鸟数量创新高") && !screen.contains("湘江新区发布年度建设计划"))
    }
}
