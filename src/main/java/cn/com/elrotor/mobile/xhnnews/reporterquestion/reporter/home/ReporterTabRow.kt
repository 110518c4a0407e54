/*
 * Draws one XhnTab per title and keeps the selection in step with a PagerState, so the pager, not
 * this class, holds which tab is current. Text colors come from the semantic palette in expanded
 * state and from fixed colors otherwise, and the weight turns bold for the current page. A tap
 * launches an animated scroll in the caller's coroutine scope, and as currentPage moves to the
 * target the tabs recompose with the new selection.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.textSize
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.composebase.theme.appFontFamily
import cn.com.elrotor.composebase.utils.tablayout.XhnTab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 记者主页的 Tab 列表：选中/未选中颜色、字体（appFontFamily）、字号 textSize(14)、行高 textSize(17)，点击后滚动到对应页。
 */
class ReporterTabRow(
    private val tabs:List<String>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val isExpanded: Boolean,           // 是否为展开态
    private val colors: XhnSemanticColors,     // 用于计算文字颜色
) {
    @Composable
    fun drawTabRow() {
        tabs.forEachIndexed { index, title ->
            val isSelected = pagerState.currentPage == index
            // remember keyed on scope, pagerState and index reuses the same lambda across
            // recompositions, so XhnTab gets a stable onClick unless one of those keys changes.
            val onClick = remember(scope, pagerState, index) {
                {
                    scrollToPage(scope,pagerState,index)
                }
            }
            // The content reads pagerState.currentPage itself rather than the captured isSelected,
            // so color and weight follow the page current when the content composes.
            val content =
                @Composable {
                    VocText(
                        fontFamily = appFontFamily(),
                        fontSize = textSize(14),
                        lineHeight = textSize(17),
                        text = tabs[index],
                        textColor = if (isExpanded) {
                            if (pagerState.currentPage == index) colors.textPrimary else colors.textSecondary
                        } else {
                            if (pagerState.currentPage == index) Color(0xFF191F24) else Color(0xFF505154)
                        },
                        fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            XhnTab(
                selected = isSelected,
                onClick = onClick,
                content = content,
            )
        }
    }

    /**
     * animateScrollToPage is a suspend function, so it needs a coroutine; launching in the given
     * scope ties the animation to that scope's lifetime, and each tap starts its own job.
     */
    private fun scrollToPage(scope: CoroutineScope, state: PagerState, page: Int) {
        scope.launch {
            state.animateScrollToPage(page)
        }
    }
}
