/*
 * Renders the AI chat list: a welcome card while there are no messages, otherwise the messages in
 * a reversed LazyColumn with the newest at the visual bottom, plus an optional quick-question
 * strip and a floating jump-to-bottom button. AiChatListComposable reads messages and quickQaList
 * from the view model. It tracks position through a derived canScrollBackward state and two
 * remembered flags: drags clear the flags through a nested-scroll connection, and two
 * LaunchedEffects set them again and jump to item 0 whenever scrollToBottomRequest changes. Every
 * quick-question tap goes through onQuickQaSelected, which either opens a link or sends the title
 * as a chat message.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.coloredShadow
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.composebase.dimen.adaptiveSp
import cn.com.elrotor.composebase.theme.LocalIsDark
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.beans.Agent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.local.localselection.views.DimenSpacer
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel
import kotlinx.coroutines.launch

/**
 * Key of the zero-height item emitted first when messages exist. With reverseLayout it is index 0
 * at the visual bottom, which is the item scrollToBottom and animateScrollToBottom target.
 */
const val bottomAnchorTag = "ai_chat_bottom_anchor"

@Composable
fun WelcomeHotQaList(qaList: List<AiChatAgentBean.QaItem>, onClickQa: (AiChatAgentBean.QaItem) -> Unit) {
    // Only entries with a non-blank qaIcon become chips, although the chip draws a fixed tag image
    // rather than that icon. For example, three items where one has a null qaIcon give two chips.
    val tagQa = qaList.filter { !it.qaIcon.isNullOrBlank() }
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(adaptiveDp(18), Alignment.CenterHorizontally),
    ) {
        // A null qaTitle shows as empty text, and the callback receives the whole item rather than
        // the title.
        items(tagQa) { qaItem ->
            WelcomeHotQuestionChip(text = qaItem.qaTitle ?: "", onClick = { onClickQa(qaItem) })
        }
    }
}

/**
 * Pill-shaped chip with a fixed tag icon and one line of text. The light theme adds a colored
 * shadow before clip(CircleShape), so the shadow is not cut by the clip. The dark theme skips the
 * shadow and fills with chipBackground instead of white.
 */
@Composable
private fun WelcomeHotQuestionChip(
    text: String,
    onClick: () -> Unit,
) {
    val isDark = LocalIsDark.current
    val semanticColors = LocalSemanticColors.current
    Row(
        modifier = Modifier
            .then(
                if (isDark) {
                    Modifier
                } else {
                    Modifier.coloredShadow(
                        Color(473243166),
                        0.dp,
                        0.dp,
                        adaptiveDp(3),
                        adaptiveDp(15),
                    )
                },
            ).clip(CircleShape)
            .background(if (isDark) semanticColors.chipBackground else Color.White)
            .padding(horizontal = adaptiveDp(9), vertical = adaptiveDp(7))
            .noRippleClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same 8×10 tag image is drawn for every chip, whatever text it carries.
        VocAsyncImage(
            model = R.mipmap.ic_chat_welcome_ai_tag,
            modifier = Modifier.width(adaptiveDp(8)).height(adaptiveDp(10)),
        )
        VocText(
            text = text,
            fontSize = adaptiveSp(12),
            color = if (isDark) semanticColors.textPrimary else Color.Black,
            modifier = Modifier.padding(start = adaptiveDp(3)),
            lineHeight = adaptiveSp(15),
            maxLines = 1,
        )
    }
}

/**
 * Stacks an avatar over a card holding a greeting, a description and the hot-question row,
 * followed by the optional guess-question section. A null agent falls back to built-in name and
 * description strings.
 */
@Composable
private fun AiChatWelcomeComposable(
    modifier: Modifier = Modifier,
    agent: Agent?,
    qaList: List<AiChatAgentBean.QaItem>,
    keyList: List<String>,
    exchangeItem: () -> Unit,
    onClickQa: (AiChatAgentBean.QaItem) -> Unit,
    onKeyClick: (String) -> Unit,
) {
    val isDark = LocalIsDark.current
    val semanticColors = LocalSemanticColors.current
    // The name falls back only on null, while the description also falls back when blank. So an
    // agentName of "" gives a greeting with no name between the fixed prefix and the "AI" suffix.
    val showTxAgent = agent?.agentName ?: "小辣萌"
    val showTxDesc = agent?.agentDesc?.takeIf { it.isNotBlank() } ?: "你的新闻智能助手，为你追踪热点、解读政策、洞察湖南"
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The 127dp avatar overlaps the card by 127 − 92 = 35dp, because the card starts 92dp
            // down. In light mode zIndex 0 and draw order put the later children over it. In dark
            // mode zIndex 1 lifts it above the card.
            VocAsyncImage(
                model = agent?.agentAvator,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .zIndex(if (isDark) 1f else 0f)
                    .size(adaptiveDp(127)),
            )
            // Drawn after the avatar, so in light mode this decorative image sits on top of it.
            if (!isDark) {
                // 辣椒图标
                VocAsyncImage(
                    model = R.mipmap.ic_chat_lajiao,
                    modifier = Modifier
                        .padding(start = adaptiveDp(31))
                        .size(adaptiveDp(201), adaptiveDp(107)),
                )
            }

            // The top padding of 92dp sets where the card begins under the avatar. Dark mode clips
            // it to a 9dp rounded card; light mode uses a shadow plus a background image instead.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = adaptiveDp(92))
                    .then(
                        if (isDark) {
                            Modifier
                                .clip(RoundedCornerShape(adaptiveDp(9)))
                                .background(semanticColors.cardBackground)
                        } else {
                            Modifier.coloredShadow(
                                Color(441136955),
                                0.dp,
                                adaptiveDp(2),
                                adaptiveDp(7),
                                adaptiveDp(9),
                            )
                        },
                    ),
            ) {
                if (!isDark) {
                    // matchParentSize sizes the background to the card's content Column, so the
                    // image never changes the card's height.
                    VocAsyncImage(
                        model = R.mipmap.ic_chat_welcome_bg,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.matchParentSize(),
                    )
                }

                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = adaptiveDp(12),
                                top = adaptiveDp(20),
                                end = adaptiveDp(10),
                                bottom = adaptiveDp(21),
                            ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    VocText(
                        text = "Hi，我是" + showTxAgent + "AI",
                        fontSize = adaptiveSp(18),
                        color = if (isDark) semanticColors.textPrimary else Color(0xFF601D00),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = adaptiveSp(25),
                    )
                    VocText(
                        text = showTxDesc,
                        fontSize = adaptiveSp(10),
                        color = if (isDark) semanticColors.textSecondary else "#AE8E81".toColor(),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                        lineHeight = adaptiveSp(13),
                        modifier = Modifier.padding(start = adaptiveDp(6), top = adaptiveDp(3), end = adaptiveDp(6)),
                    )
                    // Uses the same non-blank qaIcon test as WelcomeHotQaList's filter, so the
                    // spacer and row appear only when at least one chip would render.
                    if (qaList.any { !it.qaIcon.isNullOrBlank() }) {
                        DimenSpacer(15, Modifier)
                        WelcomeHotQaList(qaList, onClickQa)
                    }
                }
            }
        }

        DimenSpacer(13, Modifier)
        // When keyList is empty the whole guess section is dropped, but the 13dp spacer above is
        // still emitted. AiChatListComposable always passes an empty list here.
        if (keyList.isNotEmpty()) {
            WelcomeGuessQuestionList(
                modifier = Modifier.padding(bottom = adaptiveDp(13)),
                keyList = keyList,
                exchangeItem = exchangeItem,
                onKeyClick = onKeyClick,
            )
        }
    }
}

/**
 * Shows a header row (title on the left, exchange control on the right) above wrapping chips, one
 * per key. Tapping a chip passes its key string to onKeyClick. Tapping the exchange control calls
 * exchangeItem; the replacement list is expected to come back through keyList.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WelcomeGuessQuestionList(
    modifier: Modifier = Modifier,
    keyList: List<String>,
    exchangeItem: () -> Unit,
    onKeyClick: (String) -> Unit,
) {
    val isDark = LocalIsDark.current
    val semanticColors = LocalSemanticColors.current
    // The same color tints the exchange icon and colors its label in both themes, taken from a
    // color resource in dark mode.
    val lightChangeIconColor = if (isDark) {
        colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted)
    } else {
        "#B3B3B3".toColor()
    }
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The tag icon before the title appears only in dark mode.
                if (isDark) {
                    VocAsyncImage(
                        model = R.mipmap.ic_chat_welcome_ai_tag,
                        modifier = Modifier
                            .padding(end = adaptiveDp(5))
                            .size(adaptiveDp(8), adaptiveDp(10)),
                    )
                }
                VocText(
                    text = "猜你想问",
                    fontSize = adaptiveSp(14),
                    color = if (isDark) semanticColors.textPrimary else "#1E1B1B".toColor(),
                    fontWeight = FontWeight.Medium,
                    lineHeight = adaptiveSp(19),
                )
            }
            // The weighted spacer takes all remaining width, pushing the exchange control to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.noRippleClickable { exchangeItem() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                VocAsyncImage(
                    R.mipmap.ic_aichat_change,
                    modifier = Modifier.size(adaptiveDp(9)),
                    colorFilter = ColorFilter.tint(lightChangeIconColor),
                )
                VocText(
                    text = "换一换",
                    fontSize = adaptiveSp(10),
                    color = lightChangeIconColor,
                    modifier = Modifier.padding(start = adaptiveDp(3)),
                    lineHeight = adaptiveSp(14),
                )
            }
        }
        // FlowRow wraps chips onto new lines with 8dp horizontal and 13dp vertical gaps. It
        // composes every key at once rather than lazily, and duplicate keys give duplicate chips.
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(top = adaptiveDp(9)),
            horizontalArrangement = Arrangement.spacedBy(adaptiveDp(8)),
            verticalArrangement = Arrangement.spacedBy(adaptiveDp(13)),
        ) {
            keyList.forEach { key ->
                WelcomeHotQuestionChip(text = key, onClick = { onKeyClick(key) })
            }
        }
    }
}

@Composable
fun AiChatListComposable(
    modifier: Modifier,
    viewModel: AiChatComposeModel,
) {
    // showFloatingButton is passed to each AiChatMessageItem as autoScrollState. Drags set it
    // false; the LaunchedEffects below set it again.
    val isDark = LocalIsDark.current
    val semanticColors = LocalSemanticColors.current
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    val isNotAtBottom = remember { mutableStateOf(true) }
    val showFloatingButton = remember { mutableStateOf(true) }

    // 监听列表滚动状态
    val listNotAtBottomState by remember(listState) {
        derivedStateOf {
            // True exactly when the list can still scroll backward. With reverseLayout on,
            // backward means toward index 0 at the visual bottom. The floating button below is
            // shown only while this is true.
            listState.canScrollBackward
        }
    }

    // This single test chooses welcome versus messages, turns reverseLayout on or off, and hides
    // the floating button while the welcome card shows.
    val isWelcomeShown = viewModel.messages.isEmpty()

    // 用户滚动监听 - 使用 NestedScrollConnection 监听滚动（不拦截）
    val scrollDismissPopupConnection = remember {
        // onPreScroll runs before the list consumes a scroll. Returning Offset.Zero consumes
        // nothing, so the list still scrolls normally. Only drag input with a non-zero vertical
        // delta clears the flags; other scroll sources leave them unchanged.
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // 用户拖动列表时清除两个标志
                if (source == NestedScrollSource.Drag && available.y != 0f) {
                    isNotAtBottom.value = false
                    showFloatingButton.value = false
                }
                // 不拦截滑动，返回零偏移让列表正常滚动
                return Offset.Zero
            }
        }
    }

    // nestedScroll sits on the parent Box so that it receives the scroll deltas dispatched by the
    // child LazyColumn.
    Box(
        modifier =
            modifier
                .nestedScroll(scrollDismissPopupConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        // 有消息时倒序排列，最新消息位于底部（index 0）
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(bottom = if (viewModel.quickQaList.isNotEmpty()) adaptiveDp(30) else 0.dp),
            state = listState,
            reverseLayout = !isWelcomeShown,
        ) {
            // The welcome branch is one item in normal order, so index 0 here is the welcome card
            // at the top.
            if (isWelcomeShown) {
                item(key = "ai_chat_welcome") {
                    // Given a null agent and an empty keyList, the card uses the fallback texts
                    // and hides the guess section. toList passes a copy of quickQaList.
                    AiChatWelcomeComposable(
                        agent = null,
                        qaList = viewModel.quickQaList.toList(),
                        keyList = listOf(),
                        exchangeItem = {},
                        onClickQa = {
                            onQuickQaSelected(it, viewModel)
                        },
                        onKeyClick = {
                        },
                    )
                }
            } else {
                // Zero-height anchor at index 0. Because of it, scrolling to item 0 shows the very
                // bottom, below the newest message.
                item(key = bottomAnchorTag) {
                    Spacer(modifier = Modifier.height(0.dp))
                }
                // asReversed maps the oldest-first list so the newest message is at index 1. For
                // example, messages [A, B, C] give items anchor, C, B, A, trailer, drawn
                // bottom-up. Message ids must be unique, because LazyColumn rejects duplicate
                // keys.
                items(viewModel.messages.asReversed(), key = { it.id }) { message ->
                    AiChatMessageItem(
                        message = message,
                        viewModel = viewModel,
                        autoScrollState = showFloatingButton,
                    )
                }
                // Trailing zero-height item without a key, which sits at the visual top in
                // reversed layout.
                item {
                    Spacer(modifier = Modifier.height(0.dp))
                }
            }
        }

        // The strip is drawn in both states. The list's 30dp bottom padding and the button's 44dp
        // bottom padding keep them clear of it only while quickQaList is non-empty.
        if (viewModel.quickQaList.isNotEmpty()) {
            QuickQaComposable(
                modifier = Modifier.align(Alignment.BottomStart),
                dataList = viewModel.quickQaList,
                onQaClick = { qaItem ->
                    onQuickQaSelected(qaItem, viewModel)
                },
            )
        }

        // 浮动按钮 - 不在底部时显示，点击回到列表底部
        AnimatedVisibility(
            visible = !isWelcomeShown && listNotAtBottomState,
            modifier = Modifier
                .padding(
                    end = adaptiveDp(13),
                    bottom = if (viewModel.quickQaList.isNotEmpty()) adaptiveDp(44) else 0.dp,
                )
                .align(Alignment.BottomEnd),
            enter = scaleIn(animationSpec = tween(300), initialScale = 0.6f),
            exit = scaleOut(animationSpec = tween(300)),
        ) {
            // Dark mode wraps the arrow in a 30dp chipBackground circle. Light mode leaves the box
            // unstyled, and the image fills it.
            Box(
                modifier =
                    Modifier
                        .size(adaptiveDp(30))
                        .align(Alignment.BottomEnd)
                        .then(
                            if (isDark) {
                                Modifier.clip(CircleShape).background(semanticColors.chipBackground)
                            } else {
                                Modifier
                            },
                        )
                        .noRippleClickable {
                            // Runs in the composition's coroutine scope. The flags are set to true
                            // only after animateScrollToItem returns.
                            coroutineScope.launch {
                                animateScrollToBottom(listState)
                                isNotAtBottom.value = true
                                showFloatingButton.value = true
                            }
                        },
                contentAlignment = Alignment.Center,
            ) {
                // Dark mode shows a tinted 16dp arrow. Light mode fills the 30dp box with an
                // untinted image.
                VocAsyncImage(
                    model = if (isDark) R.mipmap.ic_aichat_arrow_down else R.mipmap.ic_chat_go_bottom,
                    modifier = if (isDark) Modifier.size(adaptiveDp(16)) else Modifier.matchParentSize(),
                    colorFilter = if (isDark) {
                        ColorFilter.tint(colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon))
                    } else {
                        null
                    },
                )
            }
        }
    }

    // Restarts whenever the derived position or the scroll-in-progress state changes.
    // showFloatingButton ends true only when the list can scroll backward and is idle. For
    // example, after a drag stops away from the bottom, a drag first clears it and then this sets
    // it true. Idle at the bottom leaves it false.
    LaunchedEffect(listNotAtBottomState, listState.isScrollInProgress) {
        isNotAtBottom.value = listNotAtBottomState
        showFloatingButton.value = listNotAtBottomState && !listState.isScrollInProgress
    }

    // snapshotFlow emits the current value first, so this jumps to item 0 once on start. After
    // that it emits only when scrollToBottomRequest changes to an unequal value, so a repeated
    // equal value triggers no scroll.
    LaunchedEffect(listState, viewModel) {
        snapshotFlow { viewModel.scrollToBottomRequest }
            .collect {
                isNotAtBottom.value = true
                showFloatingButton.value = true
                scrollToBottom(listState)
            }
    }
}

/**
 * Index 0 is the bottom anchor in message mode but the top welcome item in welcome mode, where the
 * button is hidden anyway.
 */
private suspend fun animateScrollToBottom(listState: LazyListState) {
    listState.animateScrollToItem(0)
}

/**
 * Jumps without animation. The request collector uses this one, while the button uses the animated
 * version.
 */
private suspend fun scrollToBottom(listState: LazyListState) {
    listState.scrollToItem(0)
}

/**
 * Shared by the welcome hot-question chips and the bottom strip. An answerTypeId of "2" with url
 * "x" opens "x". Type "2" with an empty or null url, or any other type, sends qaTitle, and a null
 * title sends "".
 */
fun onQuickQaSelected(item: AiChatAgentBean.QaItem, viewModel: AiChatComposeModel) {
    // 类型为 "2" 且带链接时直接打开链接，否则作为提问发送
    val url = item.answerUrl
    // The literal comes first, so a null answerTypeId compares false without throwing. The return
    // stops the title from also being sent as a message.
    if ("2" == item.answerTypeId && !url.isNullOrEmpty()) {
        // The link opens with the application-wide context from ComposeBaseApplication, not a
        // screen context.
        SPIInstance.webService.openUrl(ComposeBaseApplication.context, url)
        return
    }
    viewModel.sendMessage(item.qaTitle ?: "")
}
