package cn.com.elrotor.composebase

import android.view.View
import android.view.ViewGroup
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
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

/** The app's tab row over a pager: a tap on a tab turns the pager to its page. */
@RunWith(RobolectricTestRunner::class)
class XhnTabRowTest {
    private val tabs = listOf("要闻", "视频", "本地")

    @Test
    fun tappingTabShowsItsPage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var page = -1
        activity.setContent {
            val pagerState = rememberPagerState { tabs.size }
            val scope = rememberCoroutineScope()
            page = pagerState.currentPage
            Column {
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

        click(activity.window.decorView, "本地")
        idle()
        assertEquals(2, page)
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("本地页"))
        assertFalse(texts.toString(), texts.contains("要闻页"))
    }

    private fun idle() {
        repeat(3) { ShadowLooper.idleMainLooper() }
    }

    private fun click(view: View, label: String) {
        val node = find(view, label) ?: throw AssertionError("no \"$label\" on screen")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun find(view: View, label: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, label)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (label in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        for (child in node.children) find(child, label)?.let { return it }
        return null
    }
}
