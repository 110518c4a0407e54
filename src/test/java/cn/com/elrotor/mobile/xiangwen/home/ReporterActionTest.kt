/*
 * Loads the reporter actions through ReporterActionViewModel, composes each item as
 * ReporterActionComposable in a bare ComponentActivity and taps an item's text. The started intent
 * must target XiangWenDetailActivity, carry the title and have is_complaint set to false. The
 * model is refreshed and filled before any view exists, so the composables receive finished items.
 */
package cn.com.elrotor.mobile.xiangwen.home

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import cn.com.elrotor.mobile.xiangwen.home.reporteraction.ReporterActionComposable
import cn.com.elrotor.mobile.xiangwen.home.reporteraction.ReporterActionRecyclerViewItemViewModel
import cn.com.elrotor.mobile.xiangwen.home.reporteraction.ReporterActionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows.click

/**
 * The XiangWen home's reporter actions (from the ts server): a tap opens the article in the XiangWen detail page.
 */
@RunWith(RobolectricTestRunner::class)
class ReporterActionTest {
    @Test
    fun aReporterActionOpensItsArticleInTheDetailPage() {
        StandInServer.start()
        val model = ReporterActionViewModel()
        model.refresh()
        Wait.until { model.dataList.isNotEmpty() }
        val actions = model.dataList.filterIsInstance<ReporterActionRecyclerViewItemViewModel>()
        // A plain ComponentActivity hosts only these items, which keeps the home page out of the
        // test.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { actions.forEach { ReporterActionComposable(it) } }
        // Idled so that the content given to setContent is composed before the screen is read.
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("记者回访：路灯已修复"))

        click("记者回访：路灯已修复")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(XiangWenDetailActivity::class.java.name, started.component!!.className)
        assertEquals("记者回访：路灯已修复", started.getStringExtra("title"))
        // The default of true is the opposite of the expected value, so a missing extra fails the
        // check.
        assertEquals(false, started.getBooleanExtra("is_complaint", true))
    }
}
