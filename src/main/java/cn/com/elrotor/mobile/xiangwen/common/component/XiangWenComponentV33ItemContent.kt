/*
 * Adapts a V33 view model item to its composable. The class keeps no state, so the single
 * companion instance can serve every call site.
 */
package cn.com.elrotor.mobile.xiangwen.common.component

import androidx.compose.runtime.Composable
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangWenComponentViewModelV33

internal class XiangWenComponentV33ItemContent {
    @Composable
    fun renderItem(
        item: XiangWenComponentViewModelV33
    ) {
        // Calls XiangWenComponent, not the XiangWenComponentComposableV32 used for V32 items.
        XiangWenComponent(viewModel = item)
    }

    companion object {
        val instance = XiangWenComponentV33ItemContent()
    }
}
