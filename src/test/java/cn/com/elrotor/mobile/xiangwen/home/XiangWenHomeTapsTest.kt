/*
 * Drives the XiangWen home under Robolectric against StandInServer: it starts the service for
 * "xhn", opens the home through the SentPage rule and waits for both loaded sections, then taps
 * three items and the banner. Each tap is checked through the application's shadow, whose
 * nextStartedActivity gives the intent the tap sent. The broadcast item must reach
 * XiangWenDetailActivity with is_complaint false, and the two complaints with true. The banner has
 * no text to click, so it is reached through Compose semantics.
 */
package cn.com.elrotor.mobile.xiangwen.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testsupport.SentPage
import testsupport.Wait
import testsupport.Windows
import testsupport.Windows.click

/**
 * The XiangWen home's broadcast strip, featured complaints and latest feedback: a tap opens the
 * item's detail; the banner opens its link in the web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class XiangWenHomeTapsTest {
    @get:Rule
    val page = SentPage()

    private fun tapOpens(label: String, title: String, complaint: Boolean) {
        click(label)
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(XiangWenDetailActivity::class.java.name, sent.component!!.className)
        assertEquals(title, sent.getStringExtra("title"))
        // The default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing by chance.
        assertEquals(complaint, sent.getBooleanExtra("is_complaint", !complaint))
    }

    @Test
    fun aTapOnABroadcastAFeaturedComplaintAFeedbackOrTheBannerOpensIt() {
        StandInServer.start()
        VocServiceLoader.load(XiangWenService::class.java).startXiangWen("xhn")
        val home = page.open()
        // One item of each section is waited for, so neither list is still empty when click looks
        // its label up.
        Wait.forText(home, "学校周边早高峰拥堵")
        Wait.forText(home, "长沙地铁六号线延长运营时间")
        tapOpens("长沙地铁六号线延长运营时间", "长沙地铁六号线延长运营时间", false)
        tapOpens("公交站台缺少遮雨棚", "公交站台缺少遮雨棚", true)
        tapOpens("学校周边早高峰拥堵", "学校周边早高峰拥堵", true)

        // The banner is matched by a content description containing XiangwenBannerComposable, and
        // its OnClick semantics action is invoked directly.
        val banner = Windows.find { "XiangwenBannerComposable" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }!!
        banner.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("https://ts.news.example/topic/1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url"))
    }
}
