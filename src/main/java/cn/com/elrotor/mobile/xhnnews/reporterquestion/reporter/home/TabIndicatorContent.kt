/*
 * Draws the selected-tab indicator for a pager-driven tab row. The caller passes the tab positions
 * on each call, and pagerTabIndicatorOffset combines them with the PagerState to place the
 * indicator under the current page's tab. The themed flag picks either a small tinted image marker
 * or a gradient bar.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.composables.parseColor
import cn.com.elrotor.composebase.dimen.dp
import cn.com.elrotor.composebase.utils.tablayout.TabPosition
import cn.com.elrotor.composebase.utils.tablayout.pagerTabIndicatorOffset
import cn.com.elrotor.mobile.xhnnews.R

/**
 * Pager tab indicator: a tinted marker when themed, otherwise a gradient bar whose width
 * depends on the current page.
 */
class TabIndicatorContent(private val themed: Boolean, private val state: PagerState) {

    @Composable
    private fun composeTabIndicator(tabPositions: List<TabPosition>) {
        if (themed) {
            // The box fills the row height and aligns its content to bottom centre, so the 6 dp
            // marker sits 2 dp above the bottom edge, centred on the tab.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .pagerTabIndicatorOffset(state, tabPositions)
                    .padding(bottom = 2.dp),
                contentAlignment = androidx.compose.ui.Alignment.BottomCenter
            ) {
                Image(
                    painter = painterResource(R.mipmap.xiangwen_tablayout_selected_indicator),
                    contentDescription = null,
                    modifier = Modifier.size(6.dp),
                    colorFilter = ColorFilter.tint(androidx.compose.ui.graphics.Color(0xFFFF453A))
                )
            }
        } else {
            // The 26 dp height minus the 5 dp bottom padding leaves 21 dp of content area. The 6
            // dp bar is centred in that area.
            Box(
                modifier = Modifier
                    .height(26.dp)
                    .padding(bottom = 5.dp)
                    .background(androidx.compose.ui.graphics.Color.Transparent)
                    .pagerTabIndicatorOffset(state, tabPositions),
                contentAlignment = androidx.compose.ui.Alignment.Center
            ) {
                // Width depends only on whether page 0 is current: 41 dp on the first page and 61
                // dp on any other, so currentPage 2 gives 61 dp. The gradient keeps one hue and
                // fades its alpha from FF to 00. linearGradient's default direction runs from the
                // top-left corner towards the bottom-right.
                Spacer(
                    modifier = Modifier
                        .width((if (state.currentPage == 0) 41 else 61).dp)
                        .height(6.dp)
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    parseColor("#FFDDAF7C"),
                                    parseColor("#00DDAF7C")
                                )
                            )
                        )
                )
            }
        }
    }

    /**
     * Tab positions are passed on each call rather than through the constructor, so one instance
     * follows position changes across recompositions.
     */
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        composeTabIndicator(tabPositions)
    }
}
