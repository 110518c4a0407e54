package cn.com.elrotor.mobile.zhengwu

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IZhengWuService
import org.junit.Assert.assertEquals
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

/** The service page the main page opens when it has no service tab (IZhengWuService.openZhengWu). */
@RunWith(RobolectricTestRunner::class)
class ServiceGridTest {

    @Test
    fun governmentServicesComeBeforeTheLivelihoodOnes() {
        StandInServer.start()
        VocServiceLoader.load(IZhengWuService::class.java).openZhengWu("服务")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZhengWuServiceActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(ZhengWuServiceActivity::class.java, started).setup().get()
        Wait.forText(activity, "公交查询", 20)
        val screen = ScreenText.joined(activity)
        assertTrue(screen, screen.contains("服务"))
        val order = listOf("社保查询", "公积金查询", "水电缴费", "公交查询").map { screen.indexOf(it) }
        assertTrue(screen, order.all { it >= 0 } && order == order.sorted())
    }
}
