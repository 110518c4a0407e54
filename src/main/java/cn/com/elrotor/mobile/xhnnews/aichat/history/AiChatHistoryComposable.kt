/*
 * Wraps an AI chat screen in a modal side drawer that lists past conversations, unless the app is
 * in simple mode. AiChatHistoryComposable creates a shared AiChatHistoryPageViewModel and passes
 * it to AiChatHistoryModalNavigationDrawer, which draws the header, the new-conversation button
 * and either the history list or the empty view. RxBus subscriptions refresh that view model when
 * asks are removed and close the drawer when a message list is loaded. The list is fetched lazily,
 * the first time the drawer opens while the data source is empty. Every close goes through a
 * coroutine because DrawerState.close is a suspend call.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.history

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddBox
import androidx.compose.material.icons.outlined.QuestionAnswer
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.com.elrotor.composebase.composables.hexToColor
import cn.com.elrotor.composebase.composables.onClick
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.composebase.dimen.textSize
import cn.com.elrotor.composebase.dimen.w
import cn.com.elrotor.composebase.newslist.commonlist.commonListComposable
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.SubscriptionBuilder
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.beans.Agent
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatLoadMessageListEvent
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatNewAskEvent
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatRemoveAllAskEvent
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatRemoveAskEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * AI 聊天历史对话 Composable
 */
@Composable
public fun AiChatHistoryComposable(
    drawerState: DrawerState,
    agentState: State<Agent?>,
    gesturesEnabled: Boolean = true,
    chatContent: @Composable () -> Unit,
) {
    // In simple mode only the chat content is composed, so no drawer, view model, back handling or
    // bus subscriptions exist there.
    if (Tools.isSimpleMode()) {
        chatContent()
        return
    }
    // Throws an IllegalStateException when nothing up the tree provides a ViewModelStoreOwner,
    // rather than passing a null owner to viewModel.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: error(
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    )
    // Scoped to the owner, so recompositions get the same instance, and the drawer and the event
    // handlers below share one data source.
    val historyViewModel = viewModel<AiChatHistoryPageViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val coroutineScope = rememberCoroutineScope()
    // Only enabled while the drawer is open, so Back closes the drawer first and falls through to
    // other handlers when it is closed.
    BackHandler(enabled = drawerState.isOpen) {
        coroutineScope.launch { drawerState.close() }
    }

    // The drawer receives the same drawerState that the Back handler, the effect and the event
    // handlers use, so all of them see one open or closed state.
    ModalNavigationDrawer(
        drawerContent = {
            AiChatHistoryModalNavigationDrawer(agentState, drawerState, historyViewModel)
        },
        drawerState = drawerState,
        gesturesEnabled = gesturesEnabled,
        content = {
            chatContent()
        }
    )
    // Hands this builder to registerHistoryEvents so that all three history subscriptions are set
    // up in one place.
    ObserveRxBusEvents {
        registerHistoryEvents(
            historyViewModel = historyViewModel,
            coroutineScope = coroutineScope,
            drawerState = drawerState,
            builder = this
        )
    }
    // Keyed on isOpen, so it reruns on every open or close. It loads only when the drawer has just
    // opened and nothing is loaded yet. For example, a second opening with items already present
    // does nothing, and a removal refreshes through the bus instead.
    LaunchedEffect(drawerState.isOpen) {
        if (drawerState.isOpen && historyViewModel.dataSource.isEmpty()){
            historyViewModel.refresh()
        }
    }
}

/**
 * Placeholder shown in the history panel when the data source is empty. It takes the caller's
 * ColumnScope because weight is only available inside a Column.
 */
@Composable
fun AiChatHistoryEmptyComposable(scope: ColumnScope) {
    val isNight = LocalDarkTheme.current
    val mutedIcon = colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted)
    // Night mode uses the shared muted resource color for both icon and text; day mode uses a
    // fixed grey for the text and an untinted bitmap.
    val textColor = if (isNight) mutedIcon else hexToColor("#818181")
    Column(
        modifier = with(scope) {
            Modifier
                .padding(top = 100.w)
                .fillMaxWidth()
                .weight(1f)
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The night variant draws a tinted vector icon and the day variant a bitmap. Both are
        // sized 78.w by 67.w, so the layout is the same in both themes.
        if (isNight) {
            Icon(
                imageVector = Icons.Outlined.QuestionAnswer,
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 10.w)
                    .size(78.w, 67.w),
                tint = mutedIcon
            )
        } else {
            vocAsyncImage(
                model = R.mipmap.ic_ai_chat_history_empty,
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 10.w)
                    .size(78.w, 67.w)
            )
        }
        vocText(
            text = "暂无对话",
            textColor = textColor,
            fontSize = 14.textSize,
            lineHeight = 17.textSize
        )
    }
}

/**
 * 注册历史侧边栏相关 RxBus 事件
 */
private fun registerHistoryEvents(
    historyViewModel: AiChatHistoryPageViewModel,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    builder: SubscriptionBuilder,
) {
    // Both removal events trigger a full refresh rather than a local edit of the list.
    builder.on<AiChatRemoveAskEvent> {
        historyViewModel.refresh()
    }
    builder.on<AiChatRemoveAllAskEvent> {
        historyViewModel.refresh()
    }
    // Loading a message list closes the drawer. launch is needed because close suspends while the
    // drawer animates.
    builder.on<AiChatLoadMessageListEvent> {
        coroutineScope.launch { drawerState.close() }
    }
}

/**
 * Content of the side drawer: a header with the agent avatar, name and close button, a
 * new-conversation button, then a rounded panel with the history list.
 */
@Composable
fun AiChatHistoryModalNavigationDrawer(
    agentState: State<Agent?>,
    drawerState: DrawerState,
    viewModel: AiChatHistoryPageViewModel,
) {
    // A separate scope from the parent composable's, used for the close actions started inside the
    // drawer.
    val coroutineScope = rememberCoroutineScope()
    val isNight = LocalDarkTheme.current
    val xhnColors = LocalSemanticColors.current
    val mutedIcon = colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted)
    // The sheet is transparent with zero insets, so the Box background or the day image fills it
    // edge to edge. The inner Column then applies system bar padding itself.
    ModalDrawerSheet(
        modifier = Modifier.width(253.w),
        drawerShape = RectangleShape,
        drawerContainerColor = Color.Transparent,
        windowInsets = WindowInsets(0, 0, 0, 0),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = if (isNight) xhnColors.pageBackground else Color.Transparent),
        ) {
            // The day background image is drawn first inside the Box, so the Column content paints
            // over it.
            if (!isNight) {
                vocAsyncImage(
                    model = R.mipmap.bg_ai_chat,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
            ) {
                Spacer(modifier = Modifier.height(4.w))
                Row(
                    modifier = Modifier.padding(start = 13.w, end = 8.w),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    vocAsyncImage(
                        model = agentState.value?.agentAvator ?: "",
                        contentDescription = null,
                        Modifier.size(38.w)
                    )
                    Spacer(modifier = Modifier.width(3.w))
                    // Falls back to a fixed name while the agent state is still null.
                    vocText(
                        text = agentState.value?.agentName ?: "小辣萌",
                        textColor = if (isNight) xhnColors.textPrimary else Color.Black,
                        fontSize = 15.textSize,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.textSize
                    )
                    // The weighted spacer takes the free width and pushes the close icon to the
                    // end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // size comes before padding, so the 22.w box includes the 5.w padding. The
                    // image is drawn at 12.w (22 − 2 × 5) while the whole 22.w stays clickable.
                    vocAsyncImage(
                        model = R.mipmap.ic_chat_drawer_colse,
                        contentDescription = "关闭历史对话",
                        modifier = Modifier
                            .size(22.w)
                            .padding(5.w)
                            .onClick {
                                coroutineScope.launch { drawerState.close() }
                            },
                        colorFilter = if (isNight) ColorFilter.tint(
                            mutedIcon
                        ) else null
                    )
                }
                // 新对话
                val newAskModifier = Modifier
                    .padding(start = 21.w, top = 13.w, end = 21.w, bottom = 8.w)
                    .fillMaxWidth()
                    .height(48.w)
                    .onClick {
                        // The close runs asynchronously, so the event is posted at once, before
                        // the drawer animation ends. The argument 0 is passed to AiChatNewAskEvent
                        // unchanged.
                        coroutineScope.launch { drawerState.close() }
                        RxBus.getInstance().post(AiChatNewAskEvent(0))
                    }
                // Both branches use newAskModifier, so padding, 48.w height and the click action
                // match. Night mode builds a bordered pill from composables; day mode stretches a
                // single bitmap to that box with FillBounds.
                if (isNight){
                    Row(
                        modifier = newAskModifier
                            .background(xhnColors.buttonBackground, CircleShape)
                            .border(1.w, mutedIcon, CircleShape),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A 20.w circle filled with a horizontal two-color gradient, holding a
                        // 13.w white icon centered in it.
                        Box(
                            modifier = Modifier
                                .size(20.w)
                                .background(
                                    Brush.horizontalGradient(
                                        listOf(
                                            Color(0xFFFF6024),
                                            Color(0xFFFF8558)
                                        )
                                    ), CircleShape
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Filled.AddBox,
                                contentDescription = null,
                                modifier = Modifier.size(13.w),
                                tint = Color.White
                            )
                        }
                        vocText(
                            text = "\u65B0\u5BF9\u8BDD",
                            modifier = Modifier.padding(start = 9.w),
                            textColor = xhnColors.textPrimary,
                            fontSize = 14.textSize,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }else{
                    vocAsyncImage(
                        model = R.mipmap.ic_chat_drawer_new_ask,
                        contentDescription = "新对话",
                        modifier = newAskModifier,
                        contentScale = ContentScale.FillBounds,
                    )
                }
                // 历史对话内容区 圆角白底
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                20.w, 20.w, 0.w, 0.w,
                            )
                        )
                        .background(if (isNight) xhnColors.surface else Color.White)
                ) {
                    // Header of the history panel. The weighted spacer puts the delete control at
                    // the right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 13.w,
                                vertical = 10.w,
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        vocText(
                            text = "历史对话",
                            textColor = if (isNight) xhnColors.textSecondary else hexToColor("#B3B3B3"),
                            fontSize = 10.textSize,
                            lineHeight = 15.textSize
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Row(
                            modifier = Modifier.onClick {
                                // Delete asks the manager to remove every conversation. This click
                                // does not call refresh; the list updates only through the
                                // AiChatRemoveAllAskEvent subscription in registerHistoryEvents.
                                AiChatHistoryManager.deleteAll()
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            vocAsyncImage(
                                model = R.mipmap.ic_chat_delete,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 3.w)
                                    .size(9.w),
                                colorFilter = if (isNight) ColorFilter.tint(
                                    mutedIcon
                                ) else null
                            )
                            vocText(
                                text = "删除",
                                textColor = if (isNight) mutedIcon else hexToColor("#B3B3B3"),
                                fontSize = 10.textSize,
                                lineHeight = 14.textSize
                            )
                        }
                    }
                    // Chooses between the list and the placeholder from the view model's current
                    // data source, checked on each recomposition.
                    if (viewModel.dataSource.isNotEmpty()) {
                        commonListComposable(
                            viewModel,
                            backgroundColor = if (isNight) xhnColors.surface else Color.White,
                            emptyTextColor = if (isNight) xhnColors.textSecondary else Color.Gray
                        )
                    } else {
                        // Passes this panel's ColumnScope so the placeholder can weight itself
                        // into the remaining height.
                        AiChatHistoryEmptyComposable(this)
                    }
                }
            }
        }
    }
}
