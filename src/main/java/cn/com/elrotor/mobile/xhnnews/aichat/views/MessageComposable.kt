/*
 * Renders one AI chat message as Compose UI. A user message becomes a right-aligned bubble. An AI
 * message becomes a card with optional collapsible thinking text and a body chosen by message
 * type. Once the answer counts as fully shown, recommended news, a note and follow-up question
 * chips appear after the body. AiMessageItem keeps a remembered per-message flag that starts from
 * the model's finished state. The flag turns true when the animated markdown reports its reveal
 * ended, or when a launched effect sees the message finished, and it gates sharing and the
 * trailing sections. Taps leave through small helpers: news rows start an activity, follow-up
 * chips post an RxBus event, and the thinking header toggles a view-model state.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableNoRipple
import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.composables.shadow
import cn.com.elrotor.composebase.dimen.toScaledSpUnit
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.rxbusevent.AiChatMessageEvent
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.markdowntext.AnimatedComposeMarkdownText
import cn.com.elrotor.mobile.xhnnews.aichat.markdowntext.ComposeMarkdownText
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageType
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageViewModel
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AnswerStatus
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil

/**
 * One recommendation row. A tap anywhere in the padded row opens the item, the title is cut to two
 * lines, and a subtitle line is drawn only when getRecommendNewsSubtitle returns a non-empty
 * string.
 */
@Composable
private fun AiRecommendNewsItemComposable(item: XhnRmtNewsItem) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple { openRecommendNews(item) }
            .padding(
                start = 13.widthDpIntToPx(),
                top = 13.widthDpIntToPx(),
                end = 13.widthDpIntToPx(),
                bottom = 15.widthDpIntToPx()
            ),
        verticalAlignment = Alignment.Top
    ) {
        // 左侧圆点
        Box(
            modifier = Modifier
                .padding(top = 4.widthDpIntToPx())
                .size(5.widthDpIntToPx())
                .border(
                    1.widthDpIntToPx(), Color(0xFFFFD4C9), CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The dot is two circular borders, a 3-unit ring inside a 5-unit ring, each drawn in
            // its own color and centred by the outer Box's contentAlignment.
            Box(
                modifier = Modifier
                    .size(3.widthDpIntToPx())
                    .border(
                        1.widthDpIntToPx(), Color(0xFFFF7555), CircleShape
                    )
            )
        }

        // 右侧文字区域
        Column(
            modifier = Modifier
                .padding(start = 4.widthDpIntToPx())
                .weight(1f)
        ) {
            // 标题
            VocText(
                text = item.title ?: "",
                color = if (isDark) colors.textSecondary else Color.Black,
                fontSize = 12.toScaledSpUnit(),
                lineHeight = 17.toScaledSpUnit(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // When the subtitle is empty, its whole VocText is skipped, including its 3-unit top
            // padding, so the title-only row gets no extra gap.
            val subtitle = getRecommendNewsSubtitle(item)
            if (subtitle.isNotEmpty()) {
                VocText(
                    text = subtitle,
                    modifier = Modifier.padding(top = 3.widthDpIntToPx()),
                    color = if (isDark) colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted) else "#ABABAB".hexColor(),
                    fontSize = 9.toScaledSpUnit(),
                    lineHeight = 13.toScaledSpUnit(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Picks the summary, or else the description, skipping null or whitespace-only values, then pairs
 * it with the formatted date. Blank pieces are filtered out before joining with two spaces, so
 * there is never a stray separator. Example: summary "  ", description "Body" gives "Body  "
 * followed by the date text. If the date text is also blank, the result is just "Body".
 */
private fun getRecommendNewsSubtitle(item: XhnRmtNewsItem): String {
    val abstractText = item.summary?.takeIf { it.trim().isNotEmpty() }
        ?: item.description?.takeIf { it.trim().isNotEmpty() }
        ?: ""
    // publishTime wins over updateTime. When both are null, 0L is passed to DateUtil.formatDate,
    // and whatever that returns is dropped by the filter if it is blank.
    val timestamp = item.publishTime ?: item.updateTime ?: 0L
    return listOf(abstractText, DateUtil.formatDate(timestamp))
        .filter { it.trim().isNotEmpty() }
        .joinToString("  ")
}

/**
 * Starts the route built from the item, passing the application object as the context rather than
 * an activity.
 */
private fun openRecommendNews(item: XhnRmtNewsItem) {
    IntentUtil.startActivity(ComposeBaseApplication.application, XhnRmtNewsListConverterUtil.convertToRouter(item))
}

/**
 * 相关推荐新闻列表卡片，只展示标题非空的新闻。
 */
@Composable
fun AiRecommendNewsListComposable(newsList: List<XhnRmtNewsItem>) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    // Items with null or blank titles are dropped first. If none remain, nothing is emitted at
    // all, not even the "相关推荐" header.
    val recommends = newsList.filter { !it.title.isNullOrBlank() }
    if (recommends.isEmpty()) return

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.widthDpIntToPx())
        ) {
            // The small AI tag icon appears only in dark theme; in light theme the header is the
            // text alone.
            if (isDark) {
                VocAsyncImage(
                    R.mipmap.ic_chat_welcome_ai_tag,
                    modifier = Modifier
                        .padding(
                            top = 2.widthDpIntToPx(),
                            end = 3.widthDpIntToPx()
                        )
                        .size(8.widthDpIntToPx(), 10.widthDpIntToPx())
                )
            }
            VocText(
                text = "相关推荐",
                color = if (isDark) colors.textPrimary else Color.Black,
                fontSize = 13.toScaledSpUnit(),
                lineHeight = 15.toScaledSpUnit(),
                fontWeight = FontWeight.Bold
            )
        }
        recommends.forEachIndexed { index, item ->
            AiRecommendNewsItemComposable(item)
            // Dividers go only between items. With three recommendations, indices 0 and 1 get a
            // divider after them and the last item gets none.
            if (index < recommends.size - 1) {
                Box(
                    modifier = Modifier
                        .padding(
                            start = 24.widthDpIntToPx(),
                            end = 7.widthDpIntToPx()
                        )
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(if (isDark) colors.surfaceVariant else "#ECEBEB".hexColor())
                )
            }
        }
    }
}

/**
 * AI 思考内容展示组件
 * 根据状态和思考内容显示不同的文本
 */
@Composable
fun AiThinkContentComposable(data: AiChatMessageViewModel) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    Column(
        modifier = Modifier
            .padding(
                start = 13.widthDpIntToPx(),
                top = 13.widthDpIntToPx(),
                end = 13.widthDpIntToPx()
            )
            .clickableNoRipple {
                // Tapping anywhere in the column, header or expanded text, flips
                // thinkingContentVisible on the message's view model. The open or closed state
                // therefore lives with the message and survives recomposition of this composable.
                toggleThinkContentVisible(data)
            }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Header text by status. INIT and THINKING show the in-progress label, and FAILED
            // shows the done label without a time. ANSWERING and COMPLETED show the elapsed time
            // when thinkingDuration is set, and a completed label otherwise.
            val text = when (data.status.value) {
                AnswerStatus.INIT, AnswerStatus.THINKING -> "思考中..."
                AnswerStatus.FAILED -> "已深度思考"
                AnswerStatus.ANSWERING, AnswerStatus.COMPLETED -> {
                    val duration = data.thinkingDuration.value
                    if (duration != null) {
                        // thinkingDuration is divided as milliseconds: 12345 becomes 12.345 and
                        // prints as "12.3". String.format uses the default locale here, so the
                        // decimal mark follows the device locale.
                        val seconds = duration / 1000.0
                        "已深度思考（用时 ${String.format(
                            "%.1f",
                            seconds
                        )} 秒）"
                    } else {
                        "回答已完成"
                    }
                }
            }
            VocText(
                text = text,
                color = if (isDark) colors.textSecondary else "#6D6E71".hexColor(),
                fontSize = 14.toScaledSpUnit(),
                lineHeight = 17.toScaledSpUnit()
            )
            // The arrow reads the same flag that shows the text below, so the two always agree.
            // The tint applies only in dark theme; a null filter keeps the image's own colors.
            VocAsyncImage(
                if (data.thinkingContentVisible.value) R.mipmap.ic_aichat_arrow_up else R.mipmap.ic_aichat_arrow_down,
                modifier = Modifier
                    .padding(start = 3.widthDpIntToPx())
                    .size(10.widthDpIntToPx()),
                colorFilter = if (isDark) ColorFilter.tint(color = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)) else null
            )
        }
        // The spacer and the full thinking text are composed only while expanded, so a collapsed
        // block costs just the header row.
        if (data.thinkingContentVisible.value) {
            Spacer(Modifier.height(13.widthDpIntToPx()))
            VocText(
                text = data.thinkingContent.value,
                color = if (isDark) colors.textSecondary else "#6D6E71".hexColor(),
                fontSize = 12.toScaledSpUnit(),
                lineHeight = 18.toScaledSpUnit()
            )
        }
    }
}

/**
 * Reads and writes the same observable state, so every composable reading thinkingContentVisible
 * recomposes on the toggle.
 */
private fun toggleThinkContentVisible(model: AiChatMessageViewModel) {
    model.thinkingContentVisible.value = !model.thinkingContentVisible.value
}

/**
 * 聊天消息项渲染组件。
 *
 * 该方法根据消息发送者自动分发为用户消息展示或 AI 消息展示，调用侧只需要传入单条消息模型即可。
 */
@Composable
fun MessageComposable(
    data: AiChatMessageViewModel,
    shouldAnimateTextResponse: Boolean = true,
    stopMessage: () -> Unit,
    onAnswerRevealCompleted: (Long) -> Unit = {}
) {
    // User messages take only the model. shouldAnimateTextResponse, stopMessage and
    // onAnswerRevealCompleted matter only for AI messages.
    if (data.isMine) {
        MineMessageItem(data)
    } else {
        AiMessageItem(
            data,
            shouldAnimateTextResponse,
            stopMessage,
            onAnswerRevealCompleted
        )
    }
}

/**
 * A user bubble pushed to the right by Arrangement.End, showing data.answer as its text. The
 * bottom-end corner is 3 while the others are 12, so that corner is sharper than the rest.
 */
@Composable
fun MineMessageItem(data: AiChatMessageViewModel) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    Row(
        modifier = Modifier
            .padding(bottom = 13.widthDpIntToPx())
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        val shape = RoundedCornerShape(
            topStart = 12.widthDpIntToPx(),
            bottomStart = 12.widthDpIntToPx(),
            bottomEnd = 3.widthDpIntToPx(),
            topEnd = 12.widthDpIntToPx()
        )
        // Modifier order matters here. The shadow is drawn outside, and the border and clip share
        // one shape. The background comes after the clip so it is rounded, and the padding comes
        // last so it is space inside the bubble. Moving background before clip would paint square
        // corners.
        VocText(
            text = data.answer.value,
            modifier = Modifier
                .shadow(
                    color = if (isDark) Color.Transparent else Color(0x12351E1E),
                    offsetX = (-3).widthDpIntToPx(),
                    offsetY = 4.widthDpIntToPx(),
                    blurRadius = 12.widthDpIntToPx()
                )
                .border(
                    width = 0.5.dp,
                    color = if (isDark) Color.Transparent else Color.White,
                    shape = shape
                )
                .clip(shape)
                .background(if (isDark) colors.surfaceVariant else "#FFEEE9".hexColor())
                .padding(
                    horizontal = 12.widthDpIntToPx(),
                    vertical = 11.widthDpIntToPx()
                ),
            color = if (isDark) colors.textPrimary else "#1E1B1B".hexColor(),
            fontSize = 14.toScaledSpUnit(),
            lineHeight = 16.toScaledSpUnit()
        )
    }
}

@Composable
fun AiMessageItem(
    data: AiChatMessageViewModel,
    shouldAnimateTextResponse: Boolean,
    stopMessage: () -> Unit,
    onAnswerRevealComplete: (Long) -> Unit
) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    // 按消息 ID 记住回答是否已展示完成
    var completedAnswerRevealId by remember(data.id) { mutableStateOf(data.isFinished()) }
    val finished = data.isFinished()
    // True only when the model is finished and the reveal has been recorded. It gates sharing,
    // recommendations, the note and the follow-up chips.
    val isStreamCompleted = finished && completedAnswerRevealId
    Column(
        modifier = Modifier.padding(bottom = 13.widthDpIntToPx())
    ) {
        Column(
            modifier = Modifier
                .shadow(
                    color = if (isDark) Color.Transparent else Color(0x12351E1E),
                    offsetX = 3.widthDpIntToPx(),
                    offsetY = 4.widthDpIntToPx(),
                    blurRadius = 4.widthDpIntToPx()
                )
                .clip(RoundedCornerShape(4.widthDpIntToPx()))
                .background(if (isDark) colors.surface else Color.White)
        ) {
            // The thinking block is composed only when there is thinking text; its expanded state
            // is the model's own.
            if (data.thinkingContent.value.isNotEmpty()) {
                AiThinkContentComposable(data)
            }
            Spacer(modifier = Modifier.height(13.widthDpIntToPx()))
            // While the model reports isThinking(), no body is drawn; only the thinking section
            // and the spacer above appear.
            if (!data.isThinking()) {
                when (data.messageType) {
                    AiChatMessageType.MarkdownText -> {
                        // The placeholder exists only in INIT. It uses the configured agent name
                        // when appConfig and agent provide one, and the built-in name otherwise.
                        val placeholder = if (data.status.value == AnswerStatus.INIT) {
                            (AppConfigInstance.appConfig?.agent?.agentName
                                ?: "小辣萌") + "正在努力思考中..."
                        } else {
                            ""
                        }
                        // The first boolean argument stays true until the reveal is recorded. The
                        // second is true only when the caller turned animation off and the reveal
                        // is still unrecorded. After completedAnswerRevealId turns true, both
                        // become false.
                        AnimatedComposeMarkdownText(
                            data.answer.value,
                            data.id,
                            Modifier.padding(horizontal = 13.widthDpIntToPx()),
                            placeholder,
                            !completedAnswerRevealId,
                            !shouldAnimateTextResponse && !completedAnswerRevealId,
                            80L,
                            8,
                            TextStyle(
                                color = if (isDark) colors.textPrimary else Color.Black,
                                fontSize = 14.toScaledSpUnit(),
                                lineHeight = 17.toScaledSpUnit()
                            ),
                            {
                                // The captured isStreamCompleted comes from the composition that
                                // built this lambda. Sharing does nothing until a recomposition
                                // after completion supplies a lambda holding true.
                                shareAnswerText(isStreamCompleted, it)
                            },
                            {
                                // A completion report is ignored while the model is not yet
                                // finished. An animation that catches up with a still-streaming
                                // answer therefore neither marks it done nor notifies the caller.
                                if (finished) {
                                    completedAnswerRevealId = true
                                    onAnswerRevealComplete(data.id)
                                }
                            }
                        )
                    }

                    AiChatMessageType.AI_ZI_XUN -> {
                        // The effect restarts when finished changes. When the message finishes,
                        // the flag is set and the caller notified without any reveal animation for
                        // this type.
                        LaunchedEffect(data.id, finished) {
                            if (finished) {
                                completedAnswerRevealId = true
                                onAnswerRevealComplete(data.id)
                            }
                        }
                        AiNewsComposable(data)
                    }

                    AiChatMessageType.AI_EVENT -> {
                        LaunchedEffect(data.id, finished) {
                            if (finished) {
                                completedAnswerRevealId = true
                                onAnswerRevealComplete(data.id)
                            }
                        }
                        AiEventsComposable(data)
                    }

                    else -> {
                        // Unknown types do not wait for finished. On each new id or type value,
                        // the effect calls stopMessage, records the reveal as done and notifies
                        // the caller, while an upgrade prompt is shown instead of the answer.
                        LaunchedEffect(data.id, data.type.value) {
                            stopMessage()
                            completedAnswerRevealId = true
                            onAnswerRevealComplete(data.id)
                        }
                        ComposeMarkdownText(
                            modifier = Modifier.padding(
                                horizontal = 12.widthDpIntToPx(),
                                vertical = 11.widthDpIntToPx()
                            ),
                            markdown = "当前版本不支持，请更新到最新版客户端",
                            style = TextStyle(
                                color = if (isDark) colors.textPrimary else Color.Black,
                                fontSize = 14.toScaledSpUnit(),
                                lineHeight = 17.toScaledSpUnit()
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.height(13.widthDpIntToPx()))
                // Recommendations sit inside the card below the body and appear only after
                // completion, so they never show beside a half-revealed answer.
                if (data.recommendNewsList.isNotEmpty() && isStreamCompleted) {
                    AiRecommendNewsListComposable(data.recommendNewsList)
                }
            }
        }
        // The note sits below the card, outside its background, and shows only when non-empty and
        // the answer is complete.
        if (data.note.value.isNullOrEmpty().not() && isStreamCompleted) {
            Spacer(modifier = Modifier.height(9.widthDpIntToPx()))
            VocText(
                text = data.note.value ?: "",
                color = if (isDark) colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted) else "#ABABAB".hexColor(),
                fontSize = 11.toScaledSpUnit(),
                lineHeight = 15.toScaledSpUnit(),
            )
        }
        // Follow-up chips also sit outside the card and wait for completion.
        if (data.moreAskList.isNotEmpty() && isStreamCompleted) {
            AiMoreAskListComposable(data.moreAskList)
        }
    }
}

/**
 * Sharing does nothing until the answer is complete; otherwise it hands the text to the share
 * service with the application object.
 */
private fun shareAnswerText(isShowShareIcon: Boolean, it: String) {
    if (isShowShareIcon) {
        SPIInstance.shareService.share(ComposeBaseApplication.application, it)
    }
}

/**
 * A follow-up chip. The click modifier comes after the clip and before the padding, so the whole
 * rounded chip, padding included, responds to taps.
 */
@Composable
fun AiMoreAskComposable(message: String) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    Row(
        modifier = Modifier
            .padding(bottom = 12.widthDpIntToPx())
            .shadow(
                color = if (isDark) Color.Transparent else Color(0x21351E1E),
                offsetX = 0.dp,
                offsetY = 3.widthDpIntToPx(),
                blurRadius = 15.widthDpIntToPx()
            )
            .clip(RoundedCornerShape(15.widthDpIntToPx()))
            .background(if (isDark) colors.surfaceVariant else Color.White)
            .clickableNoRipple {
                postAiChatEvent(message)
            }
            .padding(
                horizontal = 9.widthDpIntToPx(),
                vertical = 5.widthDpIntToPx()
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        VocText(
            text = message,
            color = if (isDark) colors.textPrimary else Color.Black,
            fontSize = 12.toScaledSpUnit(),
            lineHeight = 19.toScaledSpUnit()
        )
    }
}

/**
 * Posts the chip text as an AiChatMessageEvent on the default RxBus. This composable does not
 * handle it; any subscriber to that event does.
 */
private fun postAiChatEvent(message: String) {
    RxBus.getDefault().post(AiChatMessageEvent(message))
}

/**
 * AiMessageItem calls this only with a non-empty list. Each string is rendered as given in list
 * order, with a bold "AI追问" header above.
 */
@Composable
fun AiMoreAskListComposable(messageList: List<String>) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    Column(
        modifier = Modifier
            .padding(top = 9.widthDpIntToPx())
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // As in the recommendation header, the AI tag icon appears only in dark theme.
            if (isDark) {
                VocAsyncImage(
                    R.mipmap.ic_chat_welcome_ai_tag,
                    modifier = Modifier
                        .padding(
                            top = 2.widthDpIntToPx(),
                            end = 3.widthDpIntToPx()
                        )
                        .size(8.widthDpIntToPx(), 10.widthDpIntToPx())
                )
            }
            VocText(
                text = "AI追问",
                color = if (isDark) colors.textPrimary else Color.Black,
                fontSize = 13.toScaledSpUnit(),
                lineHeight = 15.toScaledSpUnit(),
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(10.widthDpIntToPx()))
        messageList.forEach { message ->
            AiMoreAskComposable(message)
        }
    }
}
