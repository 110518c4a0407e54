/*
 * Connects the news-detail screen's Compose tree to lifecycle events, app-wide RxBus events,
 * one-shot view-model events and first-load actions. Each composable here only runs side effects
 * and draws nothing. Long-lived observers and coroutines read callbacks, context and activity
 * through rememberUpdatedState, so they see the latest values without restarting. The
 * once-per-article effects keep a rememberSaveable flag keyed on newsId, so their action survives
 * recomposition and configuration changes without repeating, and runs again only for a new newsId.
 * Comment dialogs open through CommentDialogV2, and whatever the user sends is passed to the view
 * model's postComment or postReply.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.rxbusevent.AudioCloseEvent
import cn.com.elrotor.mobile.common.rxbusevent.AudioPlayStateEvent
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShareResultEvent
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback
import cn.com.elrotor.mobile.xhnnews.detail.compose.utils.shareNewsDetail
import cn.com.elrotor.mobile.xhnnews.detail.video.NewsDetailFloatWindowCoordinator

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

@Composable
internal fun NewsDetailLifecycleEffect(viewModel: NewsDetailComposeViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner and viewModel. If either changes, onDispose removes the old observer
    // before a new one is added, so an owner never holds a stale observer.
    DisposableEffect(lifecycleOwner, viewModel) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // The reading-points timer runs only between each resume and the next pause.
                // Favorite status is read again every time the screen resumes.
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.refreshFavoriteStatus()
                    viewModel.startReadingPointsTimer()
                }

                Lifecycle.Event.ON_PAUSE -> viewModel.cancelReadingPointsTimer()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

@Composable
internal fun NewsDetailRxBusEffect(
    context: Context,
    activity: Activity?,
    uiState: NewsDetailUiState,
    viewModel: NewsDetailComposeViewModel,
) {
    // The RxBus subscription outlives recompositions. Reading these delegates when an event
    // arrives gives the current context, activity, news and view model without subscribing again.
    val currentContext by rememberUpdatedState(context)
    val currentActivity by rememberUpdatedState(activity)
    val currentNews by rememberUpdatedState(uiState.news)
    val currentViewModel by rememberUpdatedState(viewModel)
    ObserveRxBusEvents {
        on<AudioPlayStateEvent> {
            currentViewModel.refreshAudioPlayingState()
        }
        on<AudioCloseEvent> {
            currentViewModel.refreshAudioPlayingState()
        }
        on<LoginEvent> { event ->
            if (event.isLogin) {
                // Only a login event refreshes favorites; a logout event is ignored.
                currentViewModel.refreshFavoriteStatus()
            }
        }
        on<SharePosterEvent> { event ->
            if (currentContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape no poster is made. The toast asks the user to leave full screen
                // first.
                MyToast.show("生成海报请先退出全屏")
            } else {
                // Nothing happens if the news has not loaded yet or there is no activity.
                currentNews?.let { news -> currentActivity?.shareNewsDetail(news, event.articleTitle) }
            }
        }
        on<ShareResultEvent> { event ->
            // Only the activity currently in the foreground handles the share result
            if (ForegroundManager.getCurrentActivity() == currentActivity) {
                currentViewModel.handleShareResult(event.type)
            }
        }
        on<PublishEvent> { event ->
            if (event.isReply()) {
                // Only reply publications make the view model fetch comments again.
                currentViewModel.fetchComments()
            }
        }
    }
}

@Composable
internal fun NewsLoadedEffect(
    newsId: String,
    newsDetail: News_detail?,
    autoPlay: Boolean,
    onNewsLoaded: (News_detail?) -> Unit,
    onAutoPlayVideoChanged: (Boolean) -> Unit,
) {
    // onNewsLoaded fires on every key change, including a null detail, but the auto-play decision
    // is made once per newsId. Example: the detail goes null, then A, then A is reloaded. The
    // callback fires three times, and auto-play is decided only at A's first arrival.
    val hasHandledNewsLoad = rememberSaveable(newsId) { mutableStateOf(false) }
    val currentNewsLoaded by rememberUpdatedState(onNewsLoaded)
    val currentAutoPlayVideoChanged by rememberUpdatedState(onAutoPlayVideoChanged)
    LaunchedEffect(newsId, newsDetail, autoPlay) {
        currentNewsLoaded(newsDetail)
        if (newsDetail != null && !hasHandledNewsLoad.value) {
            currentAutoPlayVideoChanged(
                NewsDetailFloatWindowCoordinator.shouldAutoPlayVideo(
                    newsData = newsDetail,
                    canAutoPlay = autoPlay,
                ),
            )
            // Once this is set, later changes to autoPlay or newsDetail still call onNewsLoaded
            // but no longer change the auto-play flag.
            hasHandledNewsLoad.value = true
        }
    }
}

@Composable
internal fun NewsDetailContentFinishedEffect(
    newsId: String,
    persistedManuscriptHeight: Int,
    scrollState: ScrollState,
    onContentFinished: () -> Unit,
) {
    val hasFinishedContent = rememberSaveable(newsId) { mutableStateOf(false) }
    val currentContentFinished by rememberUpdatedState(onContentFinished)
    LaunchedEffect(newsId, persistedManuscriptHeight, scrollState) {
        // A height of zero or less means the manuscript height is not known yet. The effect
        // relaunches when persistedManuscriptHeight changes, so it waits for a real value.
        if (persistedManuscriptHeight <= 0 || hasFinishedContent.value) {
            return@LaunchedEffect
        }
        // Wait until the visible area reaches the end of the manuscript
        snapshotFlow { scrollState.value + scrollState.viewportSize >= persistedManuscriptHeight }
            .filter { it }
            .first()
        // The flag is saved, so onContentFinished runs at most once per article, even across
        // configuration changes.
        hasFinishedContent.value = true
        currentContentFinished()
    }
}

@Composable
internal fun NewsDetailInitialActionEffect(
    newsId: String,
    news: News_detail?,
    shouldScrollToComments: Boolean,
    shouldAutoOpenComment: Boolean,
    viewModel: NewsDetailComposeViewModel,
) {
    val hasHandledInitialAuto = rememberSaveable(newsId) { mutableStateOf(false) }
    // hasHandledInitialAuto.value is a key, so setting it to true relaunches the effect. The
    // relaunched effect exits at the check below, so the actions are not repeated.
    LaunchedEffect(newsId, news, shouldScrollToComments, shouldAutoOpenComment, hasHandledInitialAuto.value) {
        if (!hasHandledInitialAuto.value && news != null) {
            // The scroll is requested before the comment box is opened. Neither action runs until
            // news is non-null.
            if (shouldScrollToComments) {
                viewModel.scrollToComments()
            }
            if (shouldAutoOpenComment) {
                viewModel.openComment()
            }
            hasHandledInitialAuto.value = true
        }
    }
}

@Composable
internal fun NewsDetailEventEffect(
    context: Context,
    activity: Activity?,
    viewModel: NewsDetailComposeViewModel,
    onBack: () -> Unit,
    scrollToCommentSection: () -> Unit,
) {
    val currentContext by rememberUpdatedState(context)
    val currentActivity by rememberUpdatedState(activity)
    val currentOnBack by rememberUpdatedState(onBack)
    val currentScrollToCommentSection by rememberUpdatedState(scrollToCommentSection)
    // Keyed only on viewModel, so collection is not restarted when the callbacks change.
    // Collection is cancelled when this effect leaves the composition.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is NewsDetailEvent.ShowToast -> {
                    MyToast.show(event.message)
                }

                is NewsDetailEvent.NavigateBack -> {
                    currentOnBack()
                }

                is NewsDetailEvent.ScrollToComments -> {
                    currentScrollToCommentSection()
                }

                is NewsDetailEvent.CopyToClipboard -> {
                    copyToClipboard(currentContext, event.text)
                }

                is NewsDetailEvent.CommentPosted -> {
                    // A posted comment scrolls to the comment section, the same as
                    // ScrollToComments.
                    currentScrollToCommentSection()
                }

                is NewsDetailEvent.OpenCommentDialog -> {
                    // Without an activity, the dialog events are dropped.
                    currentActivity?.openCommentDialog(isEmoji = false) { content, gif ->
                        viewModel.postComment(content, gif)
                    }
                }

                is NewsDetailEvent.OpenCommentDialogWithEmoji -> {
                    currentActivity?.openCommentDialog(isEmoji = true) { content, gif ->
                        viewModel.postComment(content, gif)
                    }
                }

                is NewsDetailEvent.OpenReplyDialog -> {
                    // The reply dialog is prefilled with "回复 name：" (reply to name). The text sent
                    // is posted as a reply to event.commentId.
                    currentActivity?.openCommentDialog(isEmoji = false, contentText = "回复 ${event.userName}：") { content, gif ->
                        viewModel.postReply(event.commentId, content, gif)
                    }
                }
            }
        }
    }
}

private fun Activity.openCommentDialog(
    isEmoji: Boolean = false,
    contentText: String = "",
    onSend: (String, String) -> Unit,
) {
    // Only onSend is passed on, with the text content and the gif string in that order. Dismissal
    // does nothing.
    CommentDialogV2.show(this, contentText, isEmoji, callback = object : IEmojiCommentCallback {
        override fun onSend(content: String, gif: String) {
            onSend.invoke(content, gif)
        }

        override fun dismiss() = Unit
    })
}
