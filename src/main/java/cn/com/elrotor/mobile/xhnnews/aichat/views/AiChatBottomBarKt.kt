/*
 * Builds the chat input bar in Compose, switching between a text panel and a voice-recording row.
 * AiChatBottomBar keeps the typed text and the input mode in local state and reads keyboard
 * visibility from rememberKeyboardVisibleState. From these it decides whether the text panel is
 * collapsed into a single-line pill or expanded into a multi-line card. TextInputPanel lays out
 * either form and sends send taps and IME Send actions to handleSend. handleSend hides the
 * keyboard and then either stops the current answer or passes trimmed text to the view model. The
 * view model's answering, generating and toggle flags choose the icons, placeholder and enabled
 * state.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import android.content.Context
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.SettingsVoice
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.click
import cn.com.elrotor.composebase.composables.shadow
import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.dimen.adaptDp
import cn.com.elrotor.composebase.dimen.adaptSp
import cn.com.elrotor.composebase.theme.AppFontFamily
import cn.com.elrotor.composebase.theme.LocalIsDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.CustomEdit
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.ChatInputType
import cn.com.elrotor.speech.asr.AsrUtils

/**
 * Upper bound on input length, counted in UTF-16 chars. onValueChange cuts longer input with take,
 * so pasting 250 chars keeps the first 200, and the expanded counter shows text.length against
 * this value.
 */
const val MAX_INPUT_LENGTH = 200

/**
 * AI聊天输入控制区域
 * 输入方式切换（文字/语音）
 * 输入框
 * 功能按钮（深度思考/联网）
 * 操作按钮（停止/发送）
 */
@Composable
fun AiChatBottomBar(viewModel: AiChatComposeModel) {
    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val isDark = LocalIsDarkTheme.current
    // The mode lives in remember state, so it survives recomposition but starts again at TEXT
    // whenever the bar re-enters composition.
    var inputType by remember { mutableStateOf(ChatInputType.TEXT) }
    // The draft is held here rather than in the view model, and it is cleared only by the onSent
    // callback that handleSend runs after a message actually goes out.
    var inputText by remember { mutableStateOf("") }
    val supportDeepThink = viewModel.supportDeepThink
    val supportOnlineSearch = viewModel.supportOnlineSearch

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 13.adaptDp, top = 12.adaptDp, end = 13.adaptDp, bottom = 13.adaptDp)
    ) {
        val isBlank = inputText.isBlank()
        val keyboardVisible = rememberKeyboardVisibleState()
        val hasText = !isBlank
        // The panel expands only in TEXT mode, and only when there is non-blank text or the
        // keyboard is up. For example, TEXT with blank text and the keyboard hidden stays
        // collapsed, while typing "a" expands it. SPEAK mode never expands.
        val expanded = inputType == ChatInputType.TEXT && (!isBlank || keyboardVisible)
        // The shape is computed before the Box so that clip and background use the same outline: a
        // rounded card when expanded, a full pill when collapsed.
        val shape = if (expanded) RoundedCornerShape(16.adaptDp) else CircleShape

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    color = if (isDark) Color.Transparent else Color(0x21351E1E),
                    offsetY = 3.adaptDp,
                    blurRadius = 19.adaptDp
                )
                .clip(shape)
                .background(if (isDark) semanticColors.cardBackground else Color.White)
        ) {
            if (inputType == ChatInputType.TEXT) {
                TextInputPanel(
                    text = inputText,
                    hasText = hasText,
                    expanded = expanded,
                    showDeepThink = supportDeepThink,
                    showOnlineSearch = supportOnlineSearch,
                    viewModel = viewModel,
                    onValueChange = { inputText = it.take(MAX_INPUT_LENGTH) },
                    onToggleInputType = { inputType = inputType.toggle() },
                    onSend = { handleSend(context, viewModel, inputText) { inputText = "" } }
                )
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.adaptDp)
                        .padding(start = 9.adaptDp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    InputTypeButton(type = inputType) {
                        inputType = inputType.toggle()
                    }
                    // Arguments are positional. The generating flag, the voice button state and
                    // the recording flag come from the view model, followed by one lambda that
                    // calls AsrUtils.stopListening and one that calls AsrUtils.startListening.
                    SendVoiceButton(
                        Modifier
                            .weight(1f)
                            .height(32.adaptDp),
                        viewModel.isGenerating,
                        viewModel.voiceButtonState,
                        viewModel.isRecording,
                        { AsrUtils.stopListening() },
                        { AsrUtils.startListening() }
                    )
                    // This 24 adaptDp spacer matches the width of the toggle button on the left.
                    Spacer(modifier = Modifier.size(24.adaptDp))
                }
            }
        }
    }
}

/**
 * 输入框
 */
@Composable
private fun TextInputPanel(
    text: String,
    hasText: Boolean,
    expanded: Boolean,
    showDeepThink: Boolean,
    showOnlineSearch: Boolean,
    viewModel: AiChatComposeModel,
    onValueChange: (String) -> Unit,
    onToggleInputType: () -> Unit,
    onSend: () -> Unit,
) {
    val semanticColors = LocalSemanticColors.current
    val isDark = LocalIsDarkTheme.current
    // TextInputPanel is only called in TEXT mode, and collapsing there requires blank text, so
    // hasText is false whenever the panel is collapsed. In that state this flag reduces to
    // isAnswering, which reserves room for the stop icon.
    val reserveEndSpace = viewModel.isAnswering || hasText

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 4.adaptDp,
                top = if (expanded) 8.adaptDp else 0.dp,
                end = 4.adaptDp,
                bottom = if (expanded) 8.adaptDp else 0.dp
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (expanded) Modifier.heightIn(min = 38.adaptDp, max = 112.adaptDp)
                    else Modifier.height(38.adaptDp)
                )
        ) {
            val textStyle = TextStyle(
                color = if (isDark) semanticColors.textPrimary else hexColor("#1F2524"),
                fontSize = 10.adaptSp,
                lineHeight = 14.adaptSp,
                fontFamily = AppFontFamily
            )
            // While the view model is generating, the field is disabled and the placeholder
            // switches to the generating text.
            val enabled = !viewModel.isGenerating
            CustomEdit(
                text = text,
                onTextChanged = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (expanded) {
                            Modifier
                                .heightIn(min = 38.adaptDp, max = 112.adaptDp)
                                .padding(start = 4.adaptDp, end = 4.adaptDp)
                        } else {
                            Modifier
                                .height(38.adaptDp)
                                .padding(start = 32.adaptDp, end = if (reserveEndSpace) 32.adaptDp else 0.dp)
                        }
                    )
                    .align(if (expanded) Alignment.TopStart else Alignment.CenterStart),
                placeHolderText = if (viewModel.isGenerating) "AI生成中..." else "请输入你的问题或需求",
                singleLine = false,
                enabled = enabled,
                textStyle = textStyle,
                placeholderColor = if (isDark) semanticColors.textSecondary else Color(0xFFA2A9C5),
                cursorBrush = SolidColor(
                    if (isDark) Color(0xFFCF8351) else MaterialTheme.colorScheme.primary
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = { onSend() }),
                verticalAlignment = if (expanded) Alignment.Top else Alignment.CenterVertically,
                autoFocus = false
            )
            // In collapsed mode the toggle and send buttons are drawn over the field inside the
            // same Box. In expanded mode they move into the toolbar row below.
            if (!expanded) {
                InputTypeButton(
                    modifier = Modifier.align(Alignment.CenterStart),
                    type = ChatInputType.TEXT,
                    onClick = onToggleInputType
                )
                // Because hasText is always false while collapsed, this shows either the stop icon
                // when answering or the not-ready send icon.
                SendActionButton(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    viewModel = viewModel,
                    hasText = hasText,
                    onClick = onSend
                )
            }
        }
        if (expanded) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.adaptDp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                InputTypeButton(type = ChatInputType.TEXT, onClick = onToggleInputType)
                // The weighted spacer pushes the counter and the send button to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // text.length counts UTF-16 chars, the same unit take uses.
                VocText(
                    "${text.length}/$MAX_INPUT_LENGTH",
                    color = Color(if (isDark) 0xFF5E5E5E else 0xFF9CA3B6),
                    fontSize = 10.adaptSp,
                    lineHeight = 14.adaptSp,
                )
                SendActionButton(
                    modifier = Modifier.padding(start = 12.adaptDp),
                    viewModel = viewModel,
                    hasText = hasText,
                    onClick = onSend
                )
            }
            // The divider and the function row are only drawn when at least one of deep think or
            // online search is supported.
            if (showDeepThink || showOnlineSearch) {
                Spacer(modifier = Modifier.height(7.adaptDp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(if (isDark) semanticColors.outline else Color(0xFFF0F0F0))
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 9.adaptDp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (showDeepThink) {
                        AiChatFunctionButtons(
                            isSelected = viewModel.deepThinkSelected,
                            title = "深度思考",
                            unselectedIconRes = R.mipmap.ic_ai_deep_think_off,
                            selectedIconRes = R.mipmap.ic_ai_deep_think_on,
                            onClick = { viewModel.toggleDeepThink() })
                    }
                    // The gap is only needed when both buttons are present.
                    if (showDeepThink && showOnlineSearch) {
                        Spacer(modifier = Modifier.size(9.adaptDp))
                    }
                    if (showOnlineSearch) {
                        AiChatFunctionButtons(
                            isSelected = viewModel.onlineSearchSelected,
                            title = "联网搜索",
                            unselectedIconRes = R.mipmap.ic_ai_online_off,
                            selectedIconRes = R.mipmap.ic_ai_online_on,
                            onClick = { viewModel.toggleOnlineSearch() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The context must be an AppCompatActivity, or the cast throws. If nothing has focus, a null token
 * is passed to hideSoftInputFromWindow.
 */
private fun hideKeyboard(context: Context) {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val currentFocus = (context as AppCompatActivity).currentFocus
    manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

/**
 * The keyboard is hidden first, whatever happens next. If an answer is streaming, the tap acts as
 * stop and the draft is kept. If the model is generating without answering, the tap is ignored.
 * Otherwise the text is trimmed and sent only if non-empty: "  hi " sends "hi" and clears the
 * field, while "   " sends nothing and keeps the draft.
 */
private fun handleSend(context: Context, viewModel: AiChatComposeModel, text: String, onSent: () -> Unit) {
    // 隐藏键盘
    hideKeyboard(context)
    if (viewModel.isAnswering) {
        viewModel.stopGenerating()
    } else {
        if (viewModel.isGenerating) {
            return
        }
        val message = text.trim()
        if (message.isNotEmpty()) {
            viewModel.sendMessage(message)
            onSent()
        }
    }
}

@Composable
fun rememberKeyboardVisibleState(): Boolean {
    val view = LocalView.current
    var keyboardVisible by remember { mutableStateOf(false) }
    // The effect is keyed on the view, so the listener is registered again if the view changes. It
    // is removed in onDispose, so no listener outlives the composable.
    DisposableEffect(view) {
        // A single Rect is reused by every layout callback instead of being allocated on each
        // pass.
        val rect = Rect()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            view.getWindowVisibleDisplayFrame(rect)
            val rootHeight = view.rootView.height
            // The covered height is the part of the root view below the visible display frame. For
            // example, with a root of 2400 and rect.bottom at 1500, 900 px are covered, which is
            // above 15% (360), so the keyboard counts as visible. A 120 px navigation bar stays
            // under the threshold.
            val coveredHeight = rootHeight - rect.bottom
            // 被遮挡部分超过根视图高度的15%时视为键盘已弹出
            keyboardVisible = rootHeight > 0 && coveredHeight > rootHeight * 0.15f
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    return keyboardVisible
}

// 切换文字/语音输入的按钮
@Composable
private fun InputTypeButton(
    modifier: Modifier = Modifier,
    type: ChatInputType,
    onClick: () -> Unit
) {
    // The button shows the mode it switches to: a keyboard in SPEAK mode and a voice icon in TEXT
    // mode.
    val isDark = LocalIsDarkTheme.current

    Box(
        modifier = modifier
            .size(24.adaptDp)
            .shadow(
                color = if (isDark) Color.Transparent else Color(0x21351E1E),
                offsetY = 4.adaptDp,
                blurRadius = 12.adaptDp
            )
            .click { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Dark theme draws a vector icon on an outline-colored circle. Light theme uses the bitmap
        // assets instead.
        if (isDark) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalSemanticColors.current.outline, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    if (type == ChatInputType.SPEAK) Icons.Filled.Keyboard else Icons.Filled.SettingsVoice,
                    contentDescription = if (type == ChatInputType.SPEAK) "切换到文字输入" else "切换到语音输入",
                    modifier = Modifier.size(18.adaptDp),
                    tint = Color(0xFFADADAD)
                )
            }
        } else {
            VocAsyncImage(
                model = if (type == ChatInputType.SPEAK) R.mipmap.ic_ai_chat_keyboard else R.mipmap.ic_ai_chat_voice,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

// 停止/发送按钮
@Composable
private fun SendActionButton(
    modifier: Modifier = Modifier,
    viewModel: AiChatComposeModel,
    hasText: Boolean,
    onClick: () -> Unit
) {
    val isDark = LocalIsDarkTheme.current
    // Sending is possible only with non-blank text and no generation running.
    val canSend = !viewModel.isGenerating && hasText

    VocAsyncImage(
        modifier = modifier
            .size(24.adaptDp)
            .click { onClick() },
        model = when {
            viewModel.isAnswering -> R.mipmap.ic_aichat_stop
            !canSend && !isDark -> R.mipmap.ic_aichat_unsend
            else -> R.mipmap.ic_aichat_send
        },
        alpha = if (isDark && !viewModel.isAnswering && !canSend) 0.45f else 1f
    )
}

// 深度思考和联网搜索
@Composable
fun AiChatFunctionButtons(
    isSelected: Boolean,
    title: String,
    unselectedIconRes: Int,
    selectedIconRes: Int,
    onClick: () -> Unit
) {
    val semanticColors = LocalSemanticColors.current
    val isDark = LocalIsDarkTheme.current
    // Selection takes precedence over theme, so a selected button uses the same accent color in
    // light and dark.
    val contentColor = when {
        isSelected -> Color(0xFFCF8351)
        isDark -> semanticColors.textSecondary
        else -> Color(0xFF9C9C9C)
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .border(
                0.5.dp,
                when {
                    isSelected -> Color.Transparent
                    isDark -> semanticColors.outline
                    else -> Color(0xFFD5D5D5)
                },
                CircleShape
            )
            .background(
                if (isSelected) Color(if (isDark) 0xFF2E211A else 0xFFFFF0E9) else Color.Transparent,
                CircleShape
            )
            .padding(horizontal = 9.adaptDp, vertical = 5.adaptDp)
            .click { onClick() }
    ) {
        // One tint colors both the icon and the title, so they change color together when
        // selection changes.
        Image(
            painter = painterResource(if (isSelected) selectedIconRes else unselectedIconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 4.adaptDp)
                .size(11.adaptDp),
            colorFilter = ColorFilter.tint(contentColor)
        )
        VocText(
            title,
            color = contentColor,
            fontSize = 10.adaptSp,
            lineHeight = 14.adaptSp
        )
    }
}
