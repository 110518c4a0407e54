package com.evnedor.wxhn.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.NoWebViewApkSettings
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.idle

/**
 * The main page with its tabs (each showing its body), its update popup, and the News tab's news from the stand-in server (starting behind
 * the signature check, at the task after it).
 * Back twice to leave is in StartupBackTest (a class of its own: a second start in one JVM keeps
 * the first one's static state).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.webkit"], shadows = [NoWebViewApkSettings::class]) // the 云 tab is a web page
class StartupMainPageTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun mainPageShowsTabsAndSwitches() {
        val activity = behindSignatureCheck()
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("新闻", "视听", "云", "服务", "湘问", "我的")))
        // The News tab shows the stand-in server's news of its first channel.
        Wait.until { idle(); "湘江新区发布年度建设计划" in ScreenText.of(activity) }
        assertTrue(ScreenText.of(activity).toString(), ScreenText.of(activity).containsAll(listOf("要闻", "湘江新区发布年度建设计划")))
        // Every splash task is passed and the splash screen is let go.
        assertEquals(activity.viewModel!!.tasks.size, activity.viewModel!!.taskIndex.value)
        assertFalse(activity.viewModel!!.isGateOpen())
        // The update popup of the main page offers the stand-in server's newer version.
        Wait.until { idle(); ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("发现新版本V：9.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // Each tab's route is its id in the app config, and the tab shows its body.
        listOf(Triple("视听", "2", "音频"), Triple("云", "3", "县级融媒"), Triple("服务", "4", "辣友圈"),
            Triple("湘问", "5", "投诉列表"), Triple("我的", "6", "登录/注册"), Triple("新闻", "1", "湖南")).forEach { (tab, route, body) ->
            click(tab)
            assertEquals(tab, route, activity.viewModel!!.navController!!.currentDestination!!.route)
            Wait.until { idle(); body in ScreenText.of(activity) }
            assertTrue(ScreenText.of(activity).toString(), body in ScreenText.of(activity))
        }
    }
}
