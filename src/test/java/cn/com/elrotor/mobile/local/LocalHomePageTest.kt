package cn.com.elrotor.mobile.local

import android.content.Intent
import cn.com.elrotor.mobile.local.home.LocalHomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/**
 * The local (同城) page as ILocalService.startLocalHome opens it: the city bar and the channel tabs
 * of the site's first city come from the server.
 */
@RunWith(RobolectricTestRunner::class)
class LocalHomePageTest {
    @Test
    fun theLocalPageShowsTheCityAndItsChannels() {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), LocalHomeActivity::class.java)
        val activity = Robolectric.buildActivity(LocalHomeActivity::class.java, intent).setup().get()
        Wait.forText(activity, "芙蓉区")
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("长沙", "长沙要闻", "芙蓉区", "天心区")))
    }
}
