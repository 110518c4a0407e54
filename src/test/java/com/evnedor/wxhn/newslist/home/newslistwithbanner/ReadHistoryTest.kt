/*
 * Checks that tapping a news in channel 101's list records it in the read history, with frames
 * paused. The test taps one title on a first activity, then builds a second activity that draws
 * the half-screen composable with argument 2. That screen must show the 阅读历史 heading and the
 * tapped title, but not another title from the same list.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi.YaoWenYuanChuangLiShiComposable
import com.evnedor.wxhn.newslist.home.xhnNewsCategoryComposable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows.click

/** A news tapped in a channel list shows up under 阅读历史 in the half-screen sheet. */
@RunWith(RobolectricTestRunner::class)
class ReadHistoryTest {
    private val title = "全省春耕备耕工作全面展开"

    @Test
    fun aReadNewsIsInTheReadHistory() {
        StandInServer.start()
        // Frames come only as the test advances the clock (the pages animate without end).
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            xhnNewsCategoryComposable(NewsListParams(classId = "101"), mutableStateOf(ComposableStatus.ON_RESUMED))
        }
        // The tap needs the title drawn, so the channel list must have loaded before the click.
        waitFor(activity, title)
        click(title)
        // The sheet is a separate activity built only after the tap, so it composes from whatever
        // history the tap stored.
        val sheet = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        sheet.setContent { YaoWenYuanChuangLiShiComposable(2) }
        waitFor(sheet, title)
        val texts = ScreenText.of(sheet)
        // The last condition checks that the history holds only the read news, not every title of
        // the list. The texts list becomes the failure message.
        assertTrue(texts.toString(), texts.contains("阅读历史") && texts.contains(title) && !texts.contains("湘江新区发布年度建设计划"))
    }

    /**
     * Each poll reads the screen afresh, and ScreenText lays the composition out before it
     * collects text.
     */
    private fun waitFor(activity: ComponentActivity, text: String) {
        Wait.until(50) { ScreenText.of(activity).contains(text) }
    }
}
