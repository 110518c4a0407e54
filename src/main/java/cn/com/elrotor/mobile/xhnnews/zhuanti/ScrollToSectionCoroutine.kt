/*
 * Jumps the list, without animation, to the header item for a section number, shifted by offset
 * pixels.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToSectionCoroutine(
    listState: LazyListState,
    headerItemIndexes: List<Int>,
    section: Int,
    offset: Int
){
    // 滚动至相应header，超出范围时滚动至第1项
    val targetIndex = when {
        // Both out-of-range cases give index 1. For example, section -1, or section 3 with 3
        // headers, both go to index 1.
        section < 0 -> 1
        section >= headerItemIndexes.size -> 1
        else -> headerItemIndexes[section] // 对应的section
    }
    // 滚动到目标位置
    listState.scrollToItem(targetIndex, offset)
}
