/*
 * Tests the local tab's city channels, which are held in LocalCityComposableModel's shared lists.
 * Before each test the channel list is emptied, onForeground() loads the cities from the server,
 * and the wait returns once channels exist, so each test starts from the first city's tabs. The
 * second test opens CityChannelEditActivity, moves a channel up, confirms, and then reads the same
 * shared list to see the new order.
 */
package cn.com.elrotor.mobile.local

import cn.com.elrotor.mobile.local.citychanneledit.CityChannelEditActivity
import cn.com.elrotor.mobile.local.home.LocalCityComposableModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows

/** The city pages of the local tab: the site's cities from the server become channel tabs, and the edited order sticks. */
@RunWith(RobolectricTestRunner::class)
class LocalCityChannelsTest {

    @Before
    fun loadCities() {
        StandInServer.start()
        // Cleared first because the model's lists outlive a test; without this the wait below
        // could pass on the previous test's channels.
        LocalCityComposableModel.channelParamsList.clear()
        // what ForegroundManager does when the app comes to the foreground
        LocalCityComposableModel.onForeground()
        Wait.until { LocalCityComposableModel.channelParamsList.isNotEmpty() }
    }

    /**
     * Channel titles in tab order, read from the shared list.
     */
    private fun tabs() = LocalCityComposableModel.channelParamsList.map { it.title }

    @Test
    fun theSitesFirstCityGivesTheTabsWithoutALocation() {
        assertEquals(listOf("长沙", "株洲"), LocalCityComposableModel.cityList.map { it.title })
        assertEquals("长沙", LocalCityComposableModel.districtName.value)
        assertEquals(listOf("长沙要闻", "芙蓉区", "天心区"), tabs())
    }

    @Test
    fun anEditedOrderIsKeptForTheCity() {
        val controller = Robolectric.buildActivity(CityChannelEditActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(controller.get())
        assertTrue(texts.toString(), texts.containsAll(listOf("长沙频道排序", "长沙要闻", "芙蓉区", "天心区")))
        Windows.click("上移") // the first movable channel: 芙蓉区
        ShadowLooper.idleMainLooper()
        Windows.click("完成")
        assertTrue(controller.get().isFinishing)
        // Moving 芙蓉区 up swaps it with 长沙要闻, 天心区 keeps third place, and the shared list shows the
        // new order once the page finishes.
        assertEquals(listOf("芙蓉区", "长沙要闻", "天心区"), tabs())
    }
}
