/*
 * Renders the scrolling body of a news detail screen and wires up its comment interactions.
 * NewsDetailContent picks one of two layouts: a full-screen scrolling column, or a
 * TtsPlayerSection pinned above a weighted scrolling column. Both layouts place NewsContentBody
 * inside, and it stacks the sections in a fixed order. The same ScrollState drives the scroll
 * modifier and WebViewSection, and the pinned layout also turns it into a 0..1 progress value for
 * the player. Comment taps look up the foreground Activity and open showCommentMenuDialog, whose
 * choices call back into the caller's lambdas or start a report web page.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

import android.app.Activity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.mobile.base.util.ScreenUtils
import cn.com.elrotor.mobile.base.widget.CommonDialog
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailReporterBean
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.AdSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.ArticleFollowUpSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.CommentSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.NewsInfoSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.NewsPushSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.RelatedNewsSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.ShareSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.TopicCardSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.TtsPlayerSection
import cn.com.elrotor.mobile.xhnnews.detail.compose.sections.WebViewSection
import cn.com.elrotor.mobile.xhnnews.detail.reporter.NewsDetailReporterViewModel
import cn.com.elrotor.mobile.xhnnews.detail.reporter.NewsReporterComposable
import com.evnedor.wxhn.newslist.home.views.vote.VoteContent

/**
 * 通过 CompositionLocal 传递的对外回调（给 ShareSection 使用）
 */
val LocalContentAction = staticCompositionLocalOf<() -> Unit> {
    {} // 默认空函数
}

/**
 * 新闻内容主体区域 - 可复用的内容部分
 * 包含：资讯信息、正文或投票、专题、推送列表、相关推荐、评论等
 */
@OptIn(UnstableApi::class)
@Composable
fun NewsContentBody(
    state: NewsDetailUiState,
    scrollState: ScrollState,
    // --- 事件回调 ---
    onCommentClick: () -> Unit,
    onImageHeightChanged: (String) -> Unit = {},
    onCommentReply: (String, String) -> Unit = { _, _ -> },
    onReplyClickFirstLevelComment: (String) -> Unit = {},
) {
    // Nothing is drawn until news is loaded; returning here also skips every remember call below,
    // so those slots only exist once news is non-null.
    val news = state.news ?: return
    val onCommentSectionPositioned = LocalOnCommentSectionPositioned.current
    val contentAction = LocalContentAction.current

    // 从 news 中提取数据，如果 state 中有更新则优先使用 state 的数据
    val related = state.relatedJson ?: news.related
    // Each value set in state overrides the stored row's field, and a null in state falls back to
    // news; for example, a null relatedJson makes related equal news.related.
    val pushList = state.pushListJson ?: news.pushlist
    val reporter = state.reporterJson ?: news.reporter
    // Only is_topic equal to 1 counts as a topic; 0 or any other value hides TopicCardSection.
    val isTopic = remember(news.is_topic) { news.is_topic == 1 }
    // isNullOrEmpty().not() means an empty string hides the related list just as null does.
    val hasRelated = remember(related) { related.isNullOrEmpty().not() }
    // Keyed on the row's title, so the default text is used only while related_title is null.
    val relatedTitle = remember(news.related_title) { news.related_title ?: "相关推荐" }

    // 资讯信息区
    NewsInfoSection(
        news = news,
        canComment = state.voteModel == null
    )

    // 投票或正文区域
    if (state.isVoteNews && state.voteModel != null) {
        // The vote view replaces the WebView only when isVoteNews is true and voteModel is
        // non-null; isVoteNews with a null voteModel still shows the WebView. NewsInfoSection
        // above gets canComment false whenever a voteModel exists.
        VoteContent(voteModel = state.voteModel)
    } else {
        WebViewSection(
            news = news,
            scrollState = scrollState,
        )
    }

    // Rendered in both branches, directly after the vote or WebView content.
    ArticleFollowUpSection(articleFollowUpSuggestions = state.articleFollowUpSuggestions)

    // 专题区
    if (isTopic) {
        TopicCardSection(topicModel = news.topic)
    }

    // 底部分享面板
    ShareSection(news, contentAction)

    // reporter 信息
    if (ComposeBaseApplication.isReporterEnabled && reporter.isNullOrEmpty().not()) {
        // Parsing is keyed on the reporter string, so it runs once per distinct JSON rather than
        // on every recomposition. Any exception, including malformed JSON, yields null, and the
        // reporter block is then skipped.
        val reporterBean = remember(reporter) {
            try {
                // The !! below relies on the isNullOrEmpty check in the enclosing if.
                MoshiUtils.object2Bean(
                    reporter!!,
                    NewsDetailReporterBean::class.java
                )
            } catch (e: Exception) {
                null
            }
        }
        reporterBean?.let {
            // The view model is rebuilt when the parsed bean or the news ID changes. A null ID is
            // keyed as "", but the raw, possibly null ID goes to the constructor.
            val viewModel = remember(it, news.ID ?: "") {
                NewsDetailReporterViewModel(it, news.ID)
            }
            NewsReporterComposable(viewModel = viewModel)
        }
    }

    // 广告区域
    AdSection(adImg = news.adimg)

    // 推送列表
    NewsPushSection(pushListJson = pushList)

    // 相关推荐列表
    if (hasRelated) {
        // Shown only when hasRelated is true, that is, when the chosen related JSON is neither
        // null nor empty.
        RelatedNewsSection(
            relatedTitle = relatedTitle,
            relatedJson = related,
            news = news,
        )
    }

    // 评论区
    Box(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                // 评论区位置变化时的回调
                onCommentSectionPositioned(coordinates.positionInRoot().y.toInt())
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The wrapping Box reports the comment area's top edge in root coordinates after each
        // layout pass, truncated to Int (1532.8f becomes 1532), through the callback taken from
        // LocalOnCommentSectionPositioned.
        CommentSection(
            hotCommentList = state.hotComments,
            commentList = state.comments,
            total = state.commentCount,
            canComment = state.canComment,
            onClickMoreCommentButton = onCommentClick,
            onClickReplyComment = { commentId ->
                // 在热门评论和普通评论中查找该评论并弹出操作菜单
                val comment = (state.hotComments + state.comments).firstOrNull { it.commentId == commentId }
                if (comment != null) {
                    // The lookup searches hotComments before comments, so an id found in both
                    // lists resolves to the hot entry; an id found in neither list makes the tap
                    // do nothing.
                    val activity = ForegroundManager.getCurrentActivity()
                    if (activity != null) {
                        // onReplyClickFirstLevelComment fills the dialog's onCopyClick slot, so
                        // choosing the copy item calls it with the comment text.
                        showCommentMenuDialog(activity, comment, news, onCommentReply, onReplyClickFirstLevelComment)
                    }
                }
            },
            onClickUserIcon = { userId ->
                // 点击用户头像跳转到个人页
                val activity = ForegroundManager.getCurrentActivity()
                if (activity != null) {
                    // If no Activity is in the foreground, the tap is dropped without feedback.
                    SPIInstance.userService.startUserHomepage(activity, userId, false)
                }
            },
            onClickNodataToComment = {
                // 点击空评论跳转到评论输入
                val activity = ForegroundManager.getCurrentActivity()
                if (activity != null) {
                    // A null news ID is passed as "", and isReply comes straight from the news
                    // row.
                    SPIInstance.commonService.startCommentActivity(
                        activity,
                        newsId = news.ID ?: "",
                        isReply = news.isreply
                    )
                }
            },
            onClickShowFloorComment = onImageHeightChanged,
            onClickComment = { comment: CommentItemState ->
                val activity = ForegroundManager.getCurrentActivity()
                if (activity != null) {
                    // This callback gets the CommentItemState directly, so no list lookup is
                    // needed, unlike onClickReplyComment.
                    showCommentMenuDialog(activity, comment, news, onCommentReply, onReplyClickFirstLevelComment)
                }
            }
        )
    }
}

/**
 * 新闻详情内容，根据是否为视频新闻选择布局
 */
@UnstableApi
@Composable
fun NewsDetailContent(
    uiState: NewsDetailUiState,
    isVote: Boolean,
    isVideoFull: Boolean = false,
    scrollState: ScrollState = rememberScrollState(),
    // --- 事件回调 ---
    onCommentClick: () -> Unit,
    onImageHeightChanged: (String) -> Unit = {},
    onCommentReply: (String, String) -> Unit = { _, _ -> },
    onReplyClickFirstLevelComment: (String) -> Unit = {},
    onTtsPlayClick: () -> Unit = {},
    onTtsSettingsApply: (() -> Unit) -> Unit = {},
    onTtsSettingsClick: () -> Unit = {},
    onTtsCancelClick: () -> Unit = {},
) {
    // Returning before the branch means neither layout composes while news is null.
    if (uiState.news == null) return

    // The branch is decided only by isVote. isVideoFull and the four TTS callbacks are used only
    // on this branch; the other layout ignores them.
    if (isVote) {
        // 视频新闻：播放器固定在顶部，内容可滚动
        VideoNewsContent(
            state = uiState,
            isVideoFull = isVideoFull,
            scrollState = scrollState,
            onCommentClick = onCommentClick,
            onImageHeightChanged = onImageHeightChanged,
            onCommentReply = onCommentReply,
            onReplyClickFirstLevelComment = onReplyClickFirstLevelComment,
            onTtsPlayClick = onTtsPlayClick,
            onTtsSettingsApply = onTtsSettingsApply,
            onTtsSettingsClick = onTtsSettingsClick,
            onTtsCancelClick = onTtsCancelClick,
        )
    } else {
        // 普通新闻
        RegularNewsContent(
            state = uiState,
            scrollState = scrollState,
            onCommentClick = onCommentClick,
            onImageHeightChanged = onImageHeightChanged,
            onCommentReply = onCommentReply,
            onReplyClickFirstLevelComment = onReplyClickFirstLevelComment,
        )
    }
}

/**
 * 普通新闻内容 - 全屏可滚动的内容区域
 */
@Composable
fun RegularNewsContent(
    state: NewsDetailUiState,
    scrollState: ScrollState,
    // --- 事件回调 ---
    onCommentClick: () -> Unit,
    onImageHeightChanged: (String) -> Unit,
    onCommentReply: (String, String) -> Unit,
    onReplyClickFirstLevelComment: (String) -> Unit,
) {
    // Same null guard as the callers, so this function can also be called on its own.
    state.news ?: return

    // 内容区域（可滚动）- 全屏显示
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // NewsContentBody emits its sections straight into this Column, so they scroll as one
        // list.
        NewsContentBody(
            state = state,
            scrollState = scrollState,
            onCommentClick = onCommentClick,
            onImageHeightChanged = onImageHeightChanged,
            onCommentReply = onCommentReply,
            onReplyClickFirstLevelComment = onReplyClickFirstLevelComment,
        )
    }
}

/**
 * 视频新闻内容 - 带播放器和内容的完整详情
 * 视频区域固定在顶部，内容区域可滚动
 */
@UnstableApi
@Composable
fun VideoNewsContent(
    state: NewsDetailUiState,
    isVideoFull: Boolean,
    scrollState: ScrollState,
    // --- 事件回调 ---
    onCommentClick: () -> Unit,
    onImageHeightChanged: (String) -> Unit,
    onCommentReply: (String, String) -> Unit,
    onReplyClickFirstLevelComment: (String) -> Unit,
    onTtsPlayClick: () -> Unit,
    onTtsSettingsApply: (() -> Unit) -> Unit,
    onTtsSettingsClick: () -> Unit,
    onTtsCancelClick: () -> Unit,
) {
    val context = LocalContext.current
    // news is only needed for TtsPlayerSection here; NewsContentBody reads state.news again
    // itself.
    val news = state.news ?: return

    // 记录TTS播放器是否为全屏模式
    val isTtsVideoFull = remember { mutableStateOf(false) }

    // 滚动进度的参考距离：屏幕宽度的 1.2 倍减去视频高度，至少 100px
    val videoAreaHeightPx = (ScreenUtils.getScreenWidth(ComposeBaseApplication.application) * 1.2f -
            context.resources.getDimensionPixelOffset(R.dimen.video_height)).coerceAtLeast(100f)

    // 计算滚动进度（用于动画）
    val scrollProgress = remember {
        // Progress is the scroll offset divided by videoAreaHeightPx, clamped to 0..1. For
        // example, a 1080 px screen width and a 600 px video_height give 1296 − 600 = 696.
        // Scrolling 348 px then gives 0.5, and anything past 696 px stays at 1. The 100 px floor
        // keeps the divisor positive. The remember has no keys, so the divisor captured on first
        // composition stays in use.
        derivedStateOf {
            (scrollState.value / videoAreaHeightPx).coerceIn(0f, 1f)
        }
    }

    // The player sits first in the outer Column and the weight(1f) column takes the remaining
    // height, so only the lower part scrolls. isTtsVideoFull is local state that the player sets
    // through onTtsIsDanmakuVisibilityChanged and reads back as ttsVideoFull.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // 播放器（固定在顶部）与下方内容区域
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            // 播放器 - 支持动画过渡
            TtsPlayerSection(
                news = news,
                isVideoFull = isVideoFull,
                onTtsPlayClick = onTtsPlayClick,
                onTtsSettingsApply = onTtsSettingsApply,
                onTtsSettingsClick = onTtsSettingsClick,
                onTtsCancelClick = onTtsCancelClick,
                ttsIsPlaying = state.isTtsPlaying,
                onTtsIsDanmakuVisibilityChanged = { isVisiable ->
                    isTtsVideoFull.value = isVisiable
                },
                ttsVideoFull = isTtsVideoFull.value,
                scrollProgress = scrollProgress.value,
            )

            // 内容区域（可滚动）
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Same body as the regular layout, sharing the one scrollState that also drives
                // scrollProgress.
                NewsContentBody(
                    state = state,
                    scrollState = scrollState,
                    onCommentClick = onCommentClick,
                    onImageHeightChanged = onImageHeightChanged,
                    onCommentReply = onCommentReply,
                    onReplyClickFirstLevelComment = onReplyClickFirstLevelComment,
                )
            }
        }
    }
}


/**
 * 显示评论操作菜单对话框
 */
fun showCommentMenuDialog(
    activity: Activity,
    item: CommentItemState,
    news_detail: News_detail,
    onReplyClick: (commentId: String, firstLevelCommentId: String) -> Unit,
    onCopyClick: (content: String) -> Unit,
) {
    // Menu indices map to fixed actions: 0 is reply, 1 is copy, 2 is report. The value argument is
    // unused, and any other index does nothing.
    CommonDialog.showBottomMenuDialog(
        activity,
        arrayOf("回复", "复制", "举报")
    ) { position, value ->
        when (position) {
            // Both the comment's own id and its first-level comment id are passed, so the caller
            // can reply within a thread.
            0 -> {
                // 回复
                onReplyClick(item.commentId, item.firstLevelCommentId)
            }
            // Copying is delegated: this function only hands item.content to onCopyClick.
            1 -> {
                // 复制
                onCopyClick(item.content)
            }
            2 -> {
                // 举报
                val siteId = ComposeBaseApplication.application?.getAppId()
                val commentId = item.commentId
                // The news id comes from the comment's own newsId first, then from the detail
                // row's ID, and is "" when both are null.
                val newsId: String = item.newsId
                    ?: news_detail.ID ?: ""
                // The site id, comment id and resolved news id are interpolated unchanged into the
                // query string alongside type=4.
                val url =
                    "https://report.example/app/pages/report/index?appid=${siteId}&type=4&sid=${commentId}&newsid=${newsId}"
                // The report page is opened with the application object rather than the Activity
                // passed in.
                SPIInstance.webService.startWebActivity(ComposeBaseApplication.application, url)
            }
        }
    }
}
