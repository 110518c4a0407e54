/*
 * Builds the Compose UI for a news detail screen: a top bar slot, a bottom bar slot, and a body
 * that chooses a loading, error or content view from NewsDetailUiState. The body wraps everything
 * in a pinch-zoom container and maps the state to a ViewStatus for TipsComposable. When news is
 * present, the body hands several callbacks to the content through composition locals rather than
 * parameters. The top bar slot reports its bottom edge in root coordinates through onPositioned so
 * the caller can lay out around it. The only state held here is remembered values keyed on parts
 * of the ui state.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.tips.TipsComposable
import cn.com.elrotor.mobile.xhnnews.detail.compose.components.NewsDetailBottomBar
import cn.com.elrotor.mobile.xhnnews.detail.compose.components.NewsDetailPinchZoomWrapper
import cn.com.elrotor.mobile.xhnnews.detail.compose.components.NewsDetailTopBar

@Composable
fun NewsDetailTopBarSlot(
    uiState: NewsDetailUiState,
    isBackVisible: Boolean,
    isFullScreen: Boolean,
    onPositioned: (Float) -> Unit,
    onBack: () -> Unit,
    onTtsClick: () -> Unit,
    onMoreClick: () -> Unit,
    onFollowClick: () -> Unit
) {
    // While isBackVisible is true, nothing is composed, so onPositioned is not called and no
    // position is reported.
    if (isBackVisible) return
    Box(
        modifier = Modifier.onGloballyPositioned(
            remember(onPositioned) {
                // Reports the bottom edge of the top bar
                { coordinates: LayoutCoordinates -> onPositioned(coordinates.boundsInRoot().bottom) }
            }
        )
    ) {
        NewsDetailTopBar(
            uiState.news,
            uiState.isTtsPlaying,
            onBack,
            onTtsClick,
            onMoreClick,
            isFullScreen,
            uiState.isMediaFollowed,
            onFollowClick
        )
    }
}

@Composable
fun NewsDetailBottomBarSlot(
    uiState: NewsDetailUiState,
    canComment: Boolean,
    onCommentInputClick: () -> Unit,
    onCommentIconClick: () -> Unit,
    onBackToTopClick: () -> Unit,
    onLikeClick: () -> Unit,
    onShareClick: () -> Unit,
    onAskReporterClick: () -> Unit,
    onEmojiClick: () -> Unit
) {
    // The bar needs the news item for its like icons, so without news there is no bar.
    val news = uiState.news ?: return
    // The bar is hidden only when commenting is off and there are no comments. For example,
    // canComment false with commentCount 3 still shows the bar, and canComment true with a count
    // of 0 shows it too.
    if (!uiState.canComment && uiState.commentCount <= 0) return
    NewsDetailBottomBar(
        uiState.canComment,
        uiState.commentCount,
        uiState.likeCount,
        uiState.isLiked,
        news.icon_like,
        news.icon_liked,
        canComment,
        uiState.canAskReporter,
        onCommentInputClick,
        onCommentIconClick,
        onBackToTopClick,
        onLikeClick,
        onShareClick,
        onAskReporterClick,
        onEmojiClick,
        Modifier.navigationBarsPadding()
    )
}

@UnstableApi
@Composable
fun NewsDetailBody(
    modifier: Modifier,
    uiState: NewsDetailUiState,
    isTopBarShown: Boolean,
    isBottomBarShown: Boolean,
    scrollState: ScrollState,
    onRefresh: () -> Unit,
    onMediaPositionChanged: (Float) -> Unit,
    onCommentOffsetChanged: (Int) -> Unit,
    onWebViewBottomOffsetChanged: (Int) -> Unit,
    onMediaFollowClick: () -> Unit,
    onCommentClick: () -> Unit,
    onLikeComment: (String) -> Unit,
    onReplyComment: (String, String) -> Unit,
    onCopyComment: (String) -> Unit,
    onBack: () -> Unit,
    onFloatWindowClick: (() -> Unit) -> Unit,
    onShare: () -> Unit,
    onShareButtonClick: () -> Unit,
    onTtsClick: () -> Unit,
) {
    NewsDetailPinchZoomWrapper(modifier) {
        Box(modifier = Modifier.fillMaxSize()) {
            val viewStatus = rememberNewsDetailViewStatus(uiState)
            // Falls back to a fixed message when uiState.error is null. The lambda is re-created
            // whenever uiState changes, so it reads the current error.
            val errorTips = remember(uiState) { { uiState.error ?: "加载失败" } }
            TipsComposable(viewStatus, onRefresh, errorTips, false) {
                // The content is composed only when news is non-null. With any other status,
                // TipsComposable is given the same block but it composes nothing.
                uiState.news?.let {
                    NewsDetailContentWithLocals(
                        state = uiState,
                        isTopBarShown = isTopBarShown,
                        isBottomBarShown = isBottomBarShown,
                        scrollState = scrollState,
                        onMediaPositionChanged = onMediaPositionChanged,
                        onCommentOffsetChanged = onCommentOffsetChanged,
                        onWebViewBottomOffsetChanged = onWebViewBottomOffsetChanged,
                        onMediaFollowClick = onMediaFollowClick,
                        onCommentClick = onCommentClick,
                        onLikeComment = onLikeComment,
                        onReplyComment = onReplyComment,
                        onCopyComment = onCopyComment,
                        onBack = onBack,
                        onFloatWindowClick = onFloatWindowClick,
                        onShare = onShare,
                        onShareButtonClick = onShareButtonClick,
                        onTtsClick = onTtsClick,
                    )
                }
            }
        }
    }
}

@UnstableApi
@Composable
private fun NewsDetailContentWithLocals(
    state: NewsDetailUiState,
    isTopBarShown: Boolean,
    isBottomBarShown: Boolean,
    scrollState: ScrollState,
    onMediaPositionChanged: (Float) -> Unit,
    onCommentOffsetChanged: (Int) -> Unit,
    onWebViewBottomOffsetChanged: (Int) -> Unit,
    onMediaFollowClick: () -> Unit,
    onCommentClick: () -> Unit,
    onLikeComment: (String) -> Unit,
    onReplyComment: (String, String) -> Unit,
    onCopyComment: (String) -> Unit,
    onBack: () -> Unit,
    onFloatWindowClick: (() -> Unit) -> Unit,
    onShare: () -> Unit,
    onShareButtonClick: () -> Unit,
    onTtsClick: () -> Unit,
) {
    // These providers expose the callbacks and follow state to components nested inside
    // NewsDetailContent, so they don't have to be passed through every layer. MediaInfoContext is
    // rebuilt on each recomposition with the current isMediaFollowed.
    CompositionLocalProvider(
        LocalMediaInfo provides MediaInfoContext(
            onMediaPositionChanged,
            state.isMediaFollowed,
            onMediaFollowClick
        ),
        LocalIntCallbackB provides onCommentOffsetChanged,
        LocalIntCallback provides onWebViewBottomOffsetChanged,
        LocalShareButtonClick provides onShareButtonClick
    ) {
        NewsDetailContent(
            state,
            isTopBarShown,
            isBottomBarShown,
            scrollState,
            onCommentClick,
            onLikeComment,
            onReplyComment,
            onCopyComment,
            onBack,
            onFloatWindowClick,
            onShare,
            onTtsClick
        )
    }
}

@Composable
private fun rememberNewsDetailViewStatus(state: NewsDetailUiState): MutableState<ViewStatus> {
    // A new MutableState is created only when isLoading, error or news changes. Changes to other
    // fields, such as like counts, reuse the existing status object.
    return remember(
        state.isLoading,
        state.error,
        state.news
    ) {
        mutableStateOf(viewStatusOf(state))
    }
}

private fun viewStatusOf(state: NewsDetailUiState): ViewStatus {
    // The order of the branches sets precedence: loading wins over error, and error wins over
    // content. For example, isLoading true with error set gives LOADING. isLoading false, error
    // null and news null also gives LOADING.
    return when {
        state.isLoading -> ViewStatus.LOADING
        state.error != null -> ViewStatus.REFRESH_ERROR
        state.news != null -> ViewStatus.SHOW_CONTENT
        else -> ViewStatus.LOADING
    }
}
