package cn.com.elrotor.mobile.xhnnews.column

import android.content.Intent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows

/** A column page (栏目页), opened with the intent the news service sends for a channel, shows the channel's title over the channel's news. */
@RunWith(RobolectricTestRunner::class)
class ColumnActivityTest {
    private val opened = ArrayList<ActivityController<*>>()

    /** The pages close, so the next test's services do not start from them (ForegroundManager). */
    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        Windows.endAnimations()
    }

    @Test
    fun aColumnShowsItsTitle() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.newsService.openChannel(false, "体育", "104", "104", null, null, null, 0)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ColumnActivity::class.java, intent).setup().also { opened += it }.get()
        Wait.until { ScreenText.of(activity).contains("省运会田径比赛落幕") }
        val screen = ScreenText.of(activity)
        // only the column's own news: 长沙地铁新线路试运行 is 湖南's
        assertTrue(screen.toString(), screen.contains("体育") && screen.contains("省运会田径比赛落幕") && !screen.contains("长沙地铁新线路试运行"))
    }

    /** An article's 查看更多 opens its column: the column's sub-channels are its tabs, the first one listing its own news. */
    @Test
    fun anArticlesMoreOpensItsColumnWithItsSubChannelTabs() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        val article = Robolectric.buildActivity(NewsDetailActivity::class.java,
            Intent().setClassName(app, NewsDetailActivity::class.java.name).putExtra("newsID", "2101")).setup().also { opened += it }.get()
        Wait.until { Windows.textView(article.window.decorView, "查看更多") != null }
        Windows.textView(article.window.decorView, "查看更多")!!.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("202", intent.getStringExtra("ParentID"))
        val activity = Robolectric.buildActivity(ColumnActivity::class.java, intent).setup().also { opened += it }.get()
        Wait.until { ScreenText.of(activity).contains("长沙城事：五一商圈步行街焕新开放") }
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.containsAll(listOf("潇湘城事", "长沙城事", "衡阳城事", "长沙城事：五一商圈步行街焕新开放")))
        assertTrue(screen.toString(), !screen.contains("长沙地铁新线路试运行") && !screen.contains("衡阳城事：南岳庙会本周开幕"))
    }
}
