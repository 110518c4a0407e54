/*
 * Builds a three-tab XhnTabRow over a HorizontalPager that shares one PagerState. It then taps the
 * third tab's label and expects the pager to show that tab's page. page copies currentPage each
 * time the content composes, which lets the test read the pager from outside. The indicator box is
 * placed with pagerTabIndicatorOffset from the same state.
 */
package cn.com.elrotor.composebase

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.composebase.utils.tablayout.pagerTabIndicatorOffset
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText
import testsupport.Windows

/** The app's tab row over a pager: a tap on a tab turns the pager to its page. */
@RunWith(RobolectricTestRunner::class)
class XhnTabRowTest {
    private val tabs = listOf("要闻", "视频", "本地")

    @Test
    fun tappingTabShowsItsPage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Stays -1 until the content first composes, so a later 0 shows the content really ran.
        var page = -1
        activity.setContent {
            val pagerState = rememberPagerState { tabs.size }
            val scope = rememberCoroutineScope()
            page = pagerState.currentPage
            Column {
                // Selection is read from pagerState.currentPage, so the row and the pager both
                // follow one value.
                XhnTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    edgePadding = 0,
                    indicator = { positions ->
                        Box(Modifier.height(2.dp).pagerTabIndicatorOffset(pagerState, positions))
                    }
                ) {
                    tabs.forEachIndexed { i, title ->
                        XhnTab(selected = pagerState.currentPage == i, onClick = {
                            scope.launch { pagerState.scrollToPage(i) }
                        }, text = { Text(title) })
                    }
                }
                HorizontalPager(pagerState, Modifier.fillMaxWidth().height(200.dp)) { p ->
                    Text(tabs[p] + "页")
                }
            }
        }
        idle()
        assertEquals(0, page)
        assertTrue(ScreenText.of(activity).contains("要闻页"))

        // 本地 is at index 2 in tabs. After the tap the expected page is 2, and only 本地页 should be
        // on screen.
        Windows.click("本地")
        idle()
        assertEquals(2, page)
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("本地页"))
        assertFalse(texts.toString(), texts.contains("要闻页"))
    }

    private fun idle() {
        // Three passes let work posted during one pass, such as the launched scroll and the
        // recomposition it causes, run before the asserts.
        repeat(3) { ShadowLooper.idleMainLooper() }
    }
}
