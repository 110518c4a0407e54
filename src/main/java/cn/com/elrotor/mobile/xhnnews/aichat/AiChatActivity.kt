/*
 * Hosts an AI chat screen built with Compose. It reads an initial query and extra text from the
 * launching intent, builds a theme whose dark variant overrides both the semantic colors and the
 * Material color scheme, and wraps the chat in a history drawer that holds an action bar, a
 * message list, an input bar and a voice overlay. All screen state lives in one activity-scoped
 * AiChatComposeModel, and the composables read its voiceButtonState, agentState and messages. Bus
 * events either load a stored conversation or start a new one. Lifecycle callbacks log an
 * analytics event on create, stop audio on pause and cancel the session on destroy, skipping the
 * last two during configuration changes.
 */
package cn.com.elrotor.mobile.xhnnews.aichat

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.click
import cn.com.elrotor.composebase.composables.toComposeColor
import cn.com.elrotor.composebase.dimen.adaptDp
import cn.com.elrotor.composebase.dimen.adaptSp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatLoadMessageListEvent
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatNewAskEvent
import cn.com.elrotor.mobile.xhnnews.aichat.history.AiChatHistoryComposable
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel
import cn.com.elrotor.mobile.xhnnews.aichat.views.AiChatBottomBar
import cn.com.elrotor.mobile.xhnnews.aichat.views.AiChatListComposable
import cn.com.elrotor.mobile.xhnnews.aichat.views.SendVoiceComposable
import cn.com.elrotor.mobile.xhnnews.aichat.views.VoiceButtonState
import cn.com.elrotor.speech.asr.AsrUtils
import kotlinx.coroutines.launch

class AiChatActivity : BaseComposeActivity() {
    /**
     * Scoping the model to this activity through ViewModelProvider lets it survive configuration
     * changes, so the conversation outlives a rotation. The lazy delegate creates it on first
     * access.
     */
    private val viewModel: AiChatComposeModel by lazy {
        ViewModelProvider(this).get(AiChatComposeModel::class.java)
    }
    /**
     * queryText and extraText hold the launch parameters read in initData and later passed
     * together to submitInitialQuery.
     */
    private var queryText: String = ""
    private var extraText: String = ""
    /**
     * A missing extra becomes an empty string through orEmpty, and surrounding whitespace is
     * trimmed, so an extra of "  hi " is stored as "hi".
     */
    override fun initData() {
        queryText = intent.getStringExtra(queryKey).orEmpty().trim()
        extraText = intent.getStringExtra(extraKey).orEmpty().trim()
    }

    /**
     * Builds the themed tree, then attaches the side effects that drive the initial query, speech
     * recognition and bus events.
     */
    @Composable
    override fun ComposableContent() {
        val isDark = LocalDarkTheme.current
        ImmerseComposable(false, false, Color.Transparent.toArgb(), !isDark, !isDark) {
            var semanticColors = LocalSemanticColors.current
            // In dark mode the five semantic colors are replaced positionally by the
            // comment-screen color resources, so their order must match the parameter order of
            // copy.
            if (isDark) {
                semanticColors = semanticColors.copy(
                    colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_background),
                    colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface),
                    colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_primary),
                    colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_secondary),
                    colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_divider),
                )
            }
            // Dark mode builds a full scheme from the adjusted semantic colors so Material
            // components match them. Light mode keeps the inherited scheme unchanged.
            val colorScheme = if (isDark) {
                darkColorScheme(
                    primary = Color(0xFFCD814D),
                    onPrimary = Color.White,
                    background = semanticColors.background,
                    onBackground = semanticColors.textPrimary,
                    surface = semanticColors.surface,
                    onSurface = semanticColors.textPrimary,
                    surfaceVariant = semanticColors.divider,
                    onSurfaceVariant = semanticColors.textSecondary,
                    outline = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted),
                    outlineVariant = semanticColors.divider,
                )
            } else {
                MaterialTheme.colorScheme
            }
            MaterialTheme(colorScheme = colorScheme) {
                CompositionLocalProvider(
                    LocalSemanticColors provides semanticColors,
                    LocalContentColor provides if (isDark) {
                        semanticColors.textPrimary
                    } else {
                        LocalContentColor.current
                    },
                ) {
                    // One drawer state is remembered here and shared by the history drawer and
                    // Content, so the history button in the action bar opens this same drawer.
                    val drawerState = rememberDrawerState(DrawerValue.Closed)
                    // The third argument is false exactly while the voice button is in the
                    // Pressing state.
                    AiChatHistoryComposable(
                        drawerState,
                        viewModel.agentState,
                        viewModel.voiceButtonState.value != VoiceButtonState.Pressing,
                    ) {
                        Content(drawerState)
                    }
                }
            }
        }
        // Keyed on queryText, so the effect runs when this composition starts and runs again only
        // if queryText changes.
        LaunchedEffect(queryText) {
            viewModel.submitInitialQuery(queryText, extraText)
        }
        // Relaunched on every change of voiceButtonState. Recognition starts only when the new
        // value is Pressing, so releasing or cancelling the button does not start it.
        LaunchedEffect(viewModel.voiceButtonState.value) {
            if (viewModel.voiceButtonState.value == VoiceButtonState.Pressing) {
                AsrUtils.startRecognition()
            }
        }
        // A load event switches to the conversation identified by the event's chatId and agentId,
        // and a new-ask event clears the current session, the same action as the new-conversation
        // icon.
        ObserveRxBusEvents {
            on<AiChatLoadMessageListEvent> { event ->
                viewModel.loadMessageList(event.chatId, event.agentId)
            }
            on<AiChatNewAskEvent> {
                viewModel.clearSession()
            }
        }
    }

    /**
     * Stacks the background, the chat column and the voice overlay in one Box. Later children draw
     * on top of earlier ones.
     */
    @Composable
    fun Content(drawerState: DrawerState) {
        val isDark = LocalDarkTheme.current
        val semanticColors = LocalSemanticColors.current
        val context = LocalContext.current
        // The status bar height comes back in pixels and is converted to dp with the current
        // density, so the column's top padding clears the bar.
        val statusBarHeight = with(LocalDensity.current) {
            Tools.getStatusBarHeight(context).toDp()
        }
        val scope = rememberCoroutineScope()
        // Dark mode paints a solid background. Light mode leaves the Box transparent and draws a
        // full-size background image beneath the content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (isDark) {
                        semanticColors.background
                    } else {
                        Color.Transparent
                    },
                ),
        ) {
            if (!isDark) {
                VocAsyncImage(
                    R.mipmap.bg_ai_chat,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
            }
            // Hiding by alpha keeps the column in the layout, so nothing shifts when it reappears
            // after the voice button is released.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = statusBarHeight)
                    // 按住语音按钮时隐藏聊天内容
                    .alpha(
                        if (viewModel.voiceButtonState.value == VoiceButtonState.Pressing) {
                            0F
                        } else {
                            1F
                        },
                    ),
            ) {
                ActionBar({ scope.launch { drawerState.open() } })
                // imePadding lifts the list, input bar and disclaimer above the soft keyboard.
                // Inside that column the list takes weight(1F), so it absorbs whatever height the
                // fixed-size bar and text leave.
                Column(
                    Modifier
                        .fillMaxSize()
                        .imePadding(),
                ) {
                    AiChatListComposable(
                        Modifier
                            .fillMaxWidth()
                            .weight(1F), viewModel,
                    )
                    AiChatBottomBar(viewModel)
                    VocText(
                        "内容由AI生成，仅供参考",
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = adaptDp(9)),
                        color = if (isDark) {
                            colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted)
                        } else {
                            Color(0xFF9D9D9D)
                        },
                        fontSize = adaptSp(10),
                        textAlign = TextAlign.Center,
                        lineHeight = adaptSp(14),
                    )
                    // Reserves space for the navigation bar so the disclaimer is not drawn under
                    // it.
                    Spacer(Modifier.navigationBarsPadding())
                }
            }
            // Declared last, so the voice overlay is drawn above the chat column that the Pressing
            // state fades out.
            SendVoiceComposable(
                viewModel.voiceButtonState,
                viewModel.extraState,
            )
        }
    }

    /**
     * openDrawerState is invoked by the history icon. Content passes a lambda that launches
     * drawerState.open() in a coroutine, because opening the drawer is a suspend call.
     */
    @Composable
    fun ActionBar(openDrawerState: () -> Unit) {
        val isDark = LocalDarkTheme.current
        val semanticColors = LocalSemanticColors.current
        val buttonColor = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)
        // In dark mode, whether the message list is empty decides the pill colors. Empty gives
        // divider-tinted icons on a buttonColor pill. Non-empty gives buttonColor icons on a
        // transparent pill. Light mode uses a translucent white pill and untinted icons.
        val isListEmpty = viewModel.messages.isEmpty()
        val iconColorFilter = if (isDark) {
            ColorFilter.tint(
                if (isListEmpty) {
                    semanticColors.divider
                } else {
                    buttonColor
                },
            )
        } else {
            null
        }
        Box(
            modifier = Modifier
                .height(adaptDp(32))
                .fillMaxWidth(),
        ) {
            Row(
                Modifier
                    .fillMaxSize()
                    .padding(
                        start = adaptDp(9),
                        end = adaptDp(15),
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The close icon finishes the activity, which triggers onPause and onDestroy
                // below.
                VocAsyncImage(
                    R.mipmap.ic_ai_chat_close,
                    "返回",
                    Modifier
                        .size(adaptDp(23))
                        .padding(
                            start = adaptDp(9),
                            end = adaptDp(6),
                            top = adaptDp(3),
                            bottom = adaptDp(5),
                        )
                        .click { finish() },
                    colorFilter = if (isDark) {
                        ColorFilter.tint(buttonColor)
                    } else {
                        null
                    },
                )
                Spacer(modifier = Modifier.weight(1F))
                Row(
                    Modifier
                        .height(adaptDp(26))
                        .clip(CircleShape)
                        .background(
                            if (isDark) {
                                if (isListEmpty) {
                                    buttonColor
                                } else {
                                    Color.Transparent
                                }
                            } else {
                                Color.White.copy(alpha = 0.59F)
                            },
                        )
                        .padding(horizontal = adaptDp(9)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    VocAsyncImage(
                        R.mipmap.ic_ai_chat_new_ask,
                        "新对话",
                        Modifier
                            .size(adaptDp(15))
                            .click { viewModel.clearSession() }, colorFilter = iconColorFilter,
                    )
                    // In simple mode only the new-conversation icon is shown. The divider dot and
                    // the history entry are left out, so the drawer can only be opened through
                    // AiChatHistoryComposable itself.
                    if (!Tools.isSimpleMode()) {
                        Box(
                            Modifier
                                .padding(horizontal = adaptDp(10))
                                .size(adaptDp(1), adaptDp(4))
                                .clip(CircleShape)
                                .background(
                                    if (isDark) {
                                        semanticColors.divider
                                    } else {
                                        "#202121".toComposeColor()
                                    },
                                ),
                        )
                        VocAsyncImage(
                            R.mipmap.ic_ai_chat_history,
                            "历史对话",
                            Modifier
                                .size(adaptDp(15))
                                .click { openDrawerState() }, colorFilter = iconColorFilter,
                        )
                    }
                }
            }
            // Aligned to the center of the Box rather than placed in the Row, so the title stays
            // centered regardless of the widths of the side buttons. When agentState or its
            // agentName is null, a fixed default name is shown.
            VocText(
                viewModel.agentState.value?.agentName ?: "小辣萌",
                Modifier.align(Alignment.Center),
                color = if (isDark) {
                    semanticColors.textPrimary
                } else {
                    "#1D3152".toComposeColor()
                },
                fontSize = adaptSp(15),
                fontWeight = FontWeight.Bold,
                lineHeight = adaptSp(20),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs one analytics event for each creation, which includes recreations after
        // configuration changes.
        SPIInstance.analyticsService.onEvent("aiagent_open")
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change the view model survives and the session should continue,
        // so cancellation happens only when the activity is really going away.
        if (!isChangingConfigurations) {
            viewModel.cancelCurrentSession()
        }
    }

    override fun onPause() {
        super.onPause()
        // Audio is stopped when the screen leaves the foreground, but not during a rotation, so
        // playback continues across recreation.
        if (!isChangingConfigurations) {
            viewModel.stopAudio()
        }
    }

    /**
     * Intent extra keys that callers must use for the text read in initData.
     */
    companion object {
        const val queryKey = "query"
        const val extraKey = "extra"
    }
}
