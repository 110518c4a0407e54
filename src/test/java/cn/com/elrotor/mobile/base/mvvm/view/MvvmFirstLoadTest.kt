package cn.com.elrotor.mobile.base.mvvm.view

import android.app.Activity
import android.content.Intent
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.LiveHomeActivity
import cn.com.elrotor.mobile.xhnmedia.live.ui.notice.LiveNoticeActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** View-generation list pages (MvvmActivity, MvvmFragment) load their first page by themselves once the view is set up, without a pull. */
@RunWith(RobolectricTestRunner::class)
class MvvmFirstLoadTest {
    @Before
    fun startServer() {
        StandInServer.start()
    }

    private fun <T : Activity> open(type: Class<T>, vararg shown: String): List<String> {
        // As the live pages are opened: with the module id ("" for all).
        val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtra("module_id", "")
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        Wait.until { ScreenText.of(activity).containsAll(shown.toList()) }
        return ScreenText.of(activity)
    }

    @Test
    fun theLiveNoticePageShowsItsItems() {
        val screen = open(LiveNoticeActivity::class.java, "湘江两岸春色正浓", "长沙地铁新线开通仪式")
        assertTrue(screen.toString(), screen.containsAll(listOf("湘江两岸春色正浓", "长沙地铁新线开通仪式")))
    }

    @Test
    fun theLiveHomeFragmentShowsItsReplays() {
        val screen = open(LiveHomeActivity::class.java, "湖南省两会开幕回顾")
        assertTrue(screen.toString(), "湖南省两会开幕回顾" in screen)
    }
}
