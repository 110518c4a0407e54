/*
 * Builds the news detail screen. A ViewModel keyed per news id exposes a UI state flow, which is
 * collected with lifecycle awareness and passed to a Scaffold holding a top bar, a bottom bar and
 * a scrollable body. The body's measurement callbacks write into small state holders: the target
 * scroll position, the content height, the load icon Y and the bar height. Derived states turn
 * those measurements into the bottom bar's near-bottom flag and the top bar's load-more flag. The
 * lifecycle, load, read-tracking, event and auto-action effects are set up before the Scaffold is
 * composed.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

import android.app.Activity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.db.tables.News_detail
import kotlinx.coroutines.launch

/** NewsDetailScreen 的局部状态封装。 */
private fun createBooleanState(initial: Boolean): MutableState<Boolean> = mutableStateOf(initial)

private fun getScrollIndex(state: MutableIntState): Int = state.intValue

private fun setScrollIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}

// 目标位置已知且当前滚动位置距离它不足 200 时视为接近底部
private fun isNearBottom(scrollState: ScrollState, maxScrollIndexState: MutableIntState): Boolean {
    val maxScrollIndex = getScrollIndex(maxScrollIndexState)
    // Example: with a target of 1000, scroll value 800 gives true and 799 gives false. A target of
    // 0 means no position has been reported yet, so the result is false at any scroll value.
    return maxScrollIndex > 0 && scrollState.value >= maxScrollIndex - 200
}

private fun setBarOffset(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun setBarHeight(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun getBarHeight(state: MutableState<Float>): Float = state.value

private fun getBarOffset(state: MutableState<Float>): Float = state.value

private fun isLoadMoreVisible(
    isMedia: Boolean,
    loadMoreIconHeight: Float,
    loadIconY: MutableState<Float>,
    barHeight: MutableState<Float>,
): Boolean =
    isMedia && getBarOffset(loadIconY) != Float.MAX_VALUE && loadIconY.value <= getBarHeight(barHeight) - loadMoreIconHeight

/**
 * Compose 新闻详情页面入口。
 *
 * 负责把 ViewModel 的状态流转换为 Compose 状态，并组装顶栏、底栏与正文。
 */
@UnstableApi
@Composable
fun NewsDetailScreen(
    newsId: String,
    classId: String,
    isPreview: Boolean = false,
    isAtlas: Boolean = false,
    isBigPic: Boolean = false,
    isAudioAutoPlay: Boolean = false,
    isCommentOpen: Boolean = false,
    fromType: Int = 0,
    favoriteType: Int = 0,
    bigPicType: Int = 0,
    bigPicUrl: String? = null,
    shareTitle: String? = null,
    onBack: () -> Unit,
    onShare: (() -> Unit) -> Unit = { },
    onNewsLoaded: (News_detail) -> Unit = { },
    onContentFinished: () -> Unit = { },
    viewModel: NewsDetailComposeViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
        key = "NewsDetail_$newsId",
        factory = object : ViewModelProvider.Factory {
            // The factory runs only when no instance exists yet for the key "NewsDetail_$newsId".
            // Each news id therefore gets its own ViewModel, built from the screen parameters at
            // first creation.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return when {
                    modelClass.isAssignableFrom(NewsDetailComposeViewModel::class.java) -> {
                        NewsDetailComposeViewModel(
                            newsId,
                            classId,
                            isPreview,
                            isBigPic,
                            fromType,
                            favoriteType,
                            bigPicType,
                            bigPicUrl,
                            shareTitle,
                        ) as T
                    }

                    else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                }
            }
        },
    ),
) {
    newsDetailLifecycleEffect(viewModel)
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Saved across configuration changes and reset when newsId changes. It starts from isAtlas, so
    // atlas news counts as loaded before newsLoadedEffect reports anything.
    var hasLoadedContent by rememberSaveable(newsId) { createBooleanState(isAtlas) }
    newsLoadedEffect(
        newsId,
        uiState.news,
        isPreview,
        onNewsLoaded,
        { loaded -> hasLoadedContent = loaded },
    )
    val context = LocalContext.current
    // This is null when the context is not an Activity, and the nullable value is passed on to the
    // event and share handlers.
    val activity = context as? Activity
    val bridgeScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Holds 0 until the body reports a position through its callback. isNearBottom treats 0 as
    // unknown.
    val maxScrollIndexState = remember { mutableIntStateOf(0) }
    // derivedStateOf reads both the scroll value and the target, so the bottom bar recomposes only
    // when the boolean flips, not on every scrolled pixel.
    val nearBottom by remember {
        derivedStateOf { isNearBottom(scrollState, maxScrollIndexState) }
    }
    val contentHeightState = remember { mutableIntStateOf(0) }
    // The height is read during composition, so the effect receives the new value on the
    // recomposition that follows each measurement callback.
    contentReadEffect(newsId, getScrollIndex(contentHeightState), scrollState, onContentFinished)

    val loadIconY = remember { mutableStateOf(Float.MAX_VALUE) }
    val barHeight = remember { mutableStateOf(0f) }
    // For example, 5dp becomes 15px at a density of 3.
    val loadMoreIconHeight = with(LocalDensity.current) { 5.dp.toPx() }
    val isMedia = uiState.news?.is_media == 1
    // isMedia and the icon height are plain captured values, so they must be remember keys.
    // loadIconY and barHeight are state objects read inside derivedStateOf and are tracked
    // automatically.
    val loadMoreVisible by remember(isMedia, loadMoreIconHeight) {
        derivedStateOf {
            isLoadMoreVisible(isMedia, loadMoreIconHeight, loadIconY, barHeight)
        }
    }

    handleRxBusEvents(context = context, activity = activity, uiState = uiState, viewModel = viewModel)

    val scrollToTarget: () -> Unit = remember(bridgeScope, scrollState) {
        {
            // The target is read through a lambda when the action runs, so a click uses the latest
            // reported position rather than the value at remember time.
            scrollToPosition(bridgeScope, scrollState) { getScrollIndex(maxScrollIndexState) }
        }
    }
    val scrollToTop: () -> Unit = remember(bridgeScope, scrollState) {
        {
            // The scroll runs in the composition's scope, so it is cancelled when the screen
            // leaves composition.
            bridgeScope.launch {
                scrollState.animateScrollTo(0)
            }
        }
    }

    // scrollToTarget is handed to screen events as well, so a ViewModel event can trigger the same
    // scroll as the bottom bar button.
    screenEventEffect(context, activity, viewModel, onBack, scrollToTarget)
    newsAutoActionEffect(newsId, uiState.news, isAudioAutoPlay, isCommentOpen, viewModel)

    val shareData = rememberShareLiveData(uiState.shareImage)
    // Not remembered, so it is rebuilt on each recomposition and always captures the current
    // uiState.news. The same action is shared by the top bar, the bottom bar and the body.
    val shareAction: () -> Unit = {
        shareNews(
            activity,
            uiState.news,
            newsId,
            classId,
            shareData,
            { viewModel.onShareClicked() },
            { viewModel.refreshInteractions() },
        )
    }
    val containerColor = LocalSemanticColors.current.background

    // innerPadding from the bars is applied to the body so that the content is not drawn
    // underneath them.
    Scaffold(
        topBar = {
            NewsDetailTopBar(
                uiState,
                isPreview,
                loadMoreVisible,
                { height -> setBarHeight(barHeight, height) },
                onBack,
                { viewModel.toggleAudioPlay() },
                shareAction,
                { viewModel.openMoreMenu() },
            )
        },
        bottomBar = {
            NewsDetailBottomBar(
                uiState,
                nearBottom,
                { viewModel.openCommentInput() },
                { scrollToTarget() },
                scrollToTop,
                { viewModel.toggleLike() },
                shareAction,
                { viewModel.toggleCollect() },
                { viewModel.openFontSetting() },
            )
        },
        containerColor = containerColor,
    ) { innerPadding ->
        NewsDetailContent(
            Modifier.padding(innerPadding),
            uiState,
            isPreview,
            hasLoadedContent,
            scrollState,
            { viewModel.retryLoad() },
            { measuredY -> setBarOffset(loadIconY, measuredY) },
            { position -> setScrollIndex(maxScrollIndexState, position) },
            { height -> setScrollIndex(contentHeightState, height) },
            { viewModel.openCommentInput() },
            { viewModel.openMoreMenu() },
            { commentId -> viewModel.likeComment(commentId) },
            { commentId, userName -> viewModel.replyComment(commentId, userName) },
            { text -> viewModel.sendComment(text) },
            onBack,
            onShare,
            shareAction,
            { viewModel.refreshInteractions() },
            { viewModel.toggleAudioPlay() },
        )
    }
}
