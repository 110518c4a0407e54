package cn.com.elrotor.mobile.xhnnews.column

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

/** A column page (栏目页), opened with the intent the news service sends for a channel, shows the channel's title over the channel's news. */
@RunWith(RobolectricTestRunner::class)
class ColumnActivityTest {
    @Test
    fun aColumnShowsItsTitle() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.newsService.openChannel(false, "湖南", "102", "102", null, null, null, 0)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ColumnActivity::class.java, intent).setup().get()
        Wait.until { ScreenText.of(activity).contains("长沙地铁新线路试运行") }
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.contains("湖南") && screen.contains("长沙地铁新线路试运行"))
    }
}
