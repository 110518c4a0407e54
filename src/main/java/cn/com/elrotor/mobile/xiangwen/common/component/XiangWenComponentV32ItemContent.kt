/*
 * Adapts a V32 view model item to its composable. The class holds no state, so the single
 * companion instance can serve every call.
 */
package cn.com.elrotor.mobile.xiangwen.common.component

import androidx.compose.runtime.Composable
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangWenComponentViewModelV32

internal class XiangWenComponentV32ItemContent {
    @Composable
    fun renderItem(
        item: XiangWenComponentViewModelV32
    ) {
        // Calls XiangWenComponentComposableV32, not the XiangWenComponent used for V33 items.
        XiangWenComponentComposableV32(viewModel = item)
    }

    companion object {
        /**
         * This one instance is shared by all callers.
         */
        val instance = XiangWenComponentV32ItemContent()
    }
}
