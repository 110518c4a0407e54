/*
 * Draws the tab-row indicator as a small image, bottom-centered under the selected tab. It finds
 * that tab by using selectedIndex to pick an entry from the TabPosition list the tab row passes
 * in.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R

private class ZhuantiStickyTabIndicator(private val selectedIndex: Int) {
    @Composable
    fun renderTabIndicator(tabPositions: List<TabPosition>) {
        // Because of getOrNull, a negative or out-of-range selectedIndex, or an empty list, draws
        // no indicator instead of throwing.
        tabPositions.getOrNull(selectedIndex)?.let { position ->
            Box(
                modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(position) }
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                vocAsyncImage(
                    model = R.mipmap.icon_title,
                    modifier = Modifier.size(widthDpIntToPx(9)),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
