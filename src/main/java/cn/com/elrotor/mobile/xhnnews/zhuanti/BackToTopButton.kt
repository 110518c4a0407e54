/*
 * Wraps a back-to-top action around a LazyListState. The composable draws a clickable image, and
 * each click launches a coroutine in the supplied scope that jumps the list to its first item. The
 * companion function can also be called directly with any scope and list state, without creating a
 * button.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.composables.clickable
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.views.VocImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 回到顶部按钮组件
 * 负责显示和处理回到顶部功能
 */
internal class BackToTopButton(
    private val scope: CoroutineScope,
    private val listState: LazyListState
) {
    companion object {
        /**
         * 滚动到顶部
         */
        fun scrollToTop(
            scope: CoroutineScope,
            listState: LazyListState
        ) {
            // scrollToItem is a suspend call, so it needs a coroutine. The call returns at once
            // and the jump happens when the launched job runs, or never if the scope is already
            // cancelled.
            scope.launch {
                scrollToTopSuspend(listState = listState)
            }
        }
        
        /**
         * 挂起函数：滚动到顶部
         */
        private suspend fun scrollToTopSuspend(listState: LazyListState) {
            // 滚动到第一个item
            listState.scrollToItem(0)
        }
    }
    
    /**
     * 回到顶部按钮 Composable
     */
    @Composable
    fun backToTopButton(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        VocImage(
            res = cn.com.elrotor.mobile.xhnnews.R.mipmap.btn_back_to_top,
            modifier = Modifier.size(widthDpIntToPx(35)).clickable {
                // Uses the scope and list state given to the constructor, so a button instance
                // acts only on that one list.
                scrollToTop(
                    scope = scope,
                    listState = listState
                )
            }
        )
    }
}
