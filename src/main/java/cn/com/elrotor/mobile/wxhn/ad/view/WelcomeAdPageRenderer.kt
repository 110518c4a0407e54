/*
 * Renders one page of the welcome ad pager. It takes the page's item, works out its flags from the
 * shared pager, poster and playback state, and passes them to WelcomeAdPage together with
 * callbacks. Those callbacks write back into shared state. Selection and pending-item updates
 * apply only when the reported key equals boundItem's key, poster results go into the shared
 * snapshot map, and clicks are forwarded as WelcomeAdAction.Click.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState

/**
 * errorFlag, selectedKeyState and pendingItemState are shared holders. Reading errorFlag.value in
 * invoke makes the page recompose when the flag changes.
 */
internal class WelcomeAdPageRenderer(
    private val showing: WelcomeAdUiState.Showing,
    private val currentIndex: Int,
    private val pagerState: PagerState,
    private val posterStates: SnapshotStateMap<String, PosterLoadState>,
    private val isPaused: Boolean,
    private val videoPlayerState: VideoPlayerState,
    private val boundItem: WelcomeAdItem,
    private val onAction: (WelcomeAdAction) -> Unit,
    private val errorFlag: MutableState<Boolean>,
    private val selectedKeyState: MutableState<String?>,
    private val pendingItemState: MutableState<String?>
) {
    @Composable
    fun invoke(scope: PagerScope, pageIndex: Int) {
        // pageIndex must be a valid index into showing.items, or this lookup throws.
        val item = showing.items[pageIndex]
        val isCurrentPage = currentIndex == pageIndex
        // Autoplay is on only for the current page while no scroll is running. During a swipe from
        // page 0 to page 1, both pages have it false.
        val autoPlayEnabled = isCurrentPage && !pagerState.isScrollInProgress
        // A key with no reported poster state yet is treated as LOADING.
        val posterState = posterStates[item.key] ?: PosterLoadState.LOADING
        val isPlaying = !isPaused
        val videoErrorFlag = errorFlag.value
        // Each callback is remembered with the values it captures as keys, so recompositions reuse
        // the same lambda until one of those values changes.
        WelcomeAdPage(
            item = item,
            pageIndex = pageIndex,
            isCurrentPage = isCurrentPage,
            autoPlayEnabled = autoPlayEnabled,
            posterState = posterState,
            isPlaying = isPlaying,
            videoFailed = videoErrorFlag,
            videoPlayerState = videoPlayerState,
            onItemSelected = remember(boundItem) {
                { itemKey: String -> setSelectedKeyIfMatch(boundItem, itemKey, selectedKeyState) }
            },
            onPagerItemKey = remember(boundItem, pagerState) {
                { itemKey: String ->
                    applyPagerItemIfMatch(
                        boundItem = boundItem,
                        itemKey = itemKey,
                        pagerState = pagerState,
                        pendingItemState = pendingItemState
                    )
                }
            },
            onPosterState = remember(posterStates) {
                { itemKey: String, newState: PosterLoadState ->
                    storePosterState(itemKey, posterStates, newState)
                }
            },
            onClickAction = remember(onAction) {
                { itemKey: String, redirectUrl: String ->
                    emitClickAction(onAction, itemKey, redirectUrl)
                }
            }
        )
    }
}

private fun setSelectedKeyIfMatch(
    boundItem: WelcomeAdItem,
    itemKey: String,
    selectedKeyState: MutableState<String?>
) {
    // Keys from other items are ignored, so only the bound item can set the selection.
    if (itemKey != boundItem.key) return
    selectedKeyState.value = itemKey
}

private fun applyPagerItemIfMatch(
    boundItem: WelcomeAdItem,
    itemKey: String,
    pagerState: PagerState,
    pendingItemState: MutableState<String?>
) {
    // As with selection, only the bound item's key reaches trySetPendingItem.
    if (itemKey != boundItem.key) return
    trySetPendingItem(boundItem, pagerState, pendingItemState, itemKey)
}

private fun storePosterState(
    itemKey: String,
    posterStates: SnapshotStateMap<String, PosterLoadState>,
    newState: PosterLoadState
) {
    // Writing to the SnapshotStateMap makes readers such as the lookup in invoke recompose with
    // the new state.
    posterStates[itemKey] = newState
}

private fun emitClickAction(
    onAction: (WelcomeAdAction) -> Unit,
    itemKey: String,
    redirectUrl: String
) {
    onAction(WelcomeAdAction.Click(itemKey, redirectUrl))
}
