package cn.com.elrotor.mobile.xhnmedia.benshipin

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * Which page of the video detail pager is shown. The page count is set by the page root once the
 * videos are known, so a switch outside the list is refused.
 */
@Stable
class BenVideoDetailPagePresentationState {
    var currentPage by mutableIntStateOf(0)
        private set

    var pageCount by mutableIntStateOf(0)

    fun setInitialPage(page: Int) {
        currentPage = page.coerceAtLeast(0)
    }

    fun canSwitchToPage(index: Int): Boolean = index in 0 until pageCount && index != currentPage

    fun switchToPage(index: Int) {
        currentPage = index
    }
}
