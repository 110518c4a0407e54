package com.evnedor.wxhn.newslist.home.views.banner

import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.idle

/**
 * The News tab's first channel holds the server's banner module: its first page's title shows, the
 * banner moves on to the next page by itself (on the looper's clock), and a tap opens that news.
 */
@RunWith(RobolectricTestRunner::class)
class BannerCardTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun theNewsTabShowsTheBannerWhichPagesAndATapOpensItsNews() {
        val first = "本地团队发布开源气象模型"
        val second = "高校实验室研制新型电池材料"
        val activity = behindSignatureCheck()
        var k = 0
        while (first !in ScreenText.of(activity) && k++ < 100) idle()
        assertTrue(ScreenText.of(activity).toString(), first in ScreenText.of(activity))
        k = 0
        while ((second !in ScreenText.of(activity) || first in ScreenText.of(activity)) && k++ < 300) idle()
        assertTrue(ScreenText.of(activity).toString(), second in ScreenText.of(activity) && first !in ScreenText.of(activity))

        click(second)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("1008", intent.getStringExtra("newsID"))
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        assertTrue(ScreenText.joined(detail), Wait.forText(detail, second, 50))
    }
}
