/*
 * Starts the StandInServer, has the news service open channel 102 titled 湖南, and builds the
 * started intent into ColumnActivity. After the title shows, it waits until ChannelTagInstance
 * holds sub-channels for 102. It then expects their titles to be exactly 长沙 and 株洲, in that order.
 */
package cn.com.elrotor.mobile.xhnnews.column

import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagInstance
import cn.com.elrotor.mobile.common.services.SPIInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.Wait

/** A column page (栏目页), opened the way the news service opens a channel: its title, and the server's sub-channels kept for its list's tabs. */
@RunWith(RobolectricTestRunner::class)
class ColumnPageTest {

    @Test
    fun aColumnShowsItsSubChannels() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.newsService.openChannel(false, "湖南", "102", "102", null, null, null, 0)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ColumnActivity::class.java, intent).setup().get()
        assertTrue(Wait.forText(activity, "湖南"))
        // getSubChannels returns null until sub-channels for the id are stored, so the wait polls
        // for a non-null value.
        Wait.until { ChannelTagInstance.instance.getSubChannels("102") != null }
        assertEquals(listOf("长沙", "株洲"), ChannelTagInstance.instance.getSubChannels("102")?.map { it.title })
    }
}
