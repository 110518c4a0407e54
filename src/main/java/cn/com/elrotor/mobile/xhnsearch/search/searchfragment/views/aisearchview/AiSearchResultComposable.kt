/*
 * Renders one AI answer card in the search results from an AiSearchResultViewModel. The card shows
 * a title row, the answer as markdown, an optional fade with an expand link, a divider, and a row
 * with playback, copy and close icons plus a link that opens the AI chat. The card reads the
 * title, answer, loading and expanded values from the model, and it writes back only isExpanded.
 * The tool icons call the model's own methods. Text sizes shift with a font-size offset observed
 * from FontSizeUtil. Overflow is found by measuring the answer off-screen against the answer box's
 * measured width.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.composeColor
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.fsp
import cn.com.elrotor.composebase.dimen.getWidthDensity
import cn.com.elrotor.composebase.dimen.scaledDecimalDp
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.aichat.markdowntext.ComposeMarkdownText
import cn.com.elrotor.mobile.xhnsearch.R
import kotlin.math.roundToInt

@Composable
private fun AiSearchSpark() {
    VocAsyncImage(
        model = R.mipmap.ic_chat_welcome_ai_tag,
        modifier = Modifier
            .width(9.scaledDp)
            .height(10.scaledDp)
    )
}

/**
 * A blank answer copies nothing and shows no toast. If the clipboard service is missing or is not
 * a ClipboardManager, the method returns silently, so the toast appears only after setPrimaryClip
 * has been called.
 */
private fun copyToClipboard(context: Context, answer: String) {
    if (answer.isBlank()) return
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText("ai_search_result", answer))
    MyToast.show("复制成功")
}

/**
 * Falls back to the fixed default name when the app config, its agent or the agent name is null,
 * or when the name is blank.
 */
private fun getAgentName(): String {
    val configuredName = AppConfigInstance.appConfigData?.agent?.agentName
    if (!configuredName.isNullOrBlank()) return configuredName
    return "小辣萌AI"
}

/**
 * Removes a trailing "AI" only when the name ends with it, so a configured "FooAI" becomes "Foo".
 * A name without that suffix is returned unchanged.
 */
private fun getAiLabel(): String {
    return getAgentName().removeSuffix("AI")
}

private fun openNewsService() {
    SPIInstance.newsService.startAiChat()
}

@Composable
private fun AiSearchBadge() {
    val isDarkTheme = LocalDarkTheme.current
    Row(
        modifier = Modifier.vocClickable { openNewsService() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Dark theme takes the muted color from resources, while light theme uses a fixed gray.
        VocText(
            text = "问${getAiLabel()}更多问题",
            color = if (isDarkTheme) colorResource(R.color.xhn_search_text_muted) else Color(0xFF5F5F5F),
            fontSize = 11.fsp,
            lineHeight = 19.fsp
        )
        // The arrow is tinted only in dark theme; in light theme a null filter keeps the image's
        // own colors.
        VocAsyncImage(
            model = R.mipmap.ic_chat_search_bottom_arrow,
            modifier = Modifier
                .padding(start = 4.scaledDp)
                .width(5.scaledDp)
                .height(9.scaledDp),
            colorFilter = if (isDarkTheme) ColorFilter.tint(colorResource(R.color.xhn_search_text_muted)) else null
        )
    }
}

/**
 * Emits three icons straight into the caller's Row, so the caller handles horizontal layout. The
 * end padding of 16 spaces out the first two icons.
 */
@Composable
private fun AiSearchBottomTools(model: AiSearchResultViewModel) {
    val context = LocalContext.current
    // The play or stop icon is picked from this value during composition, so it changes only when
    // this composable recomposes.
    val isBroadcasting = model.isPlayingAudio

    VocAsyncImage(
        model = if (isBroadcasting) {
            R.mipmap.ic_chat_search_stop
        } else {
            R.mipmap.ic_chat_search_play
        },
        modifier = Modifier
            .padding(end = 16.scaledDp)
            .size(15.scaledDp)
            .vocClickable { model.toggleBroadcast() },
    )
    VocAsyncImage(
        model = R.mipmap.ic_chat_search_add,
        modifier = Modifier
            .padding(end = 16.scaledDp)
            .size(15.scaledDp)
            .vocClickable {
                // Reads the answer at click time, not at composition. It copies the raw answer
                // rather than the placeholder text, so copying while loading or with a blank
                // answer does nothing.
                copyToClipboard(context, model.answer.value)
            },
    )
    VocAsyncImage(
        model = R.mipmap.ic_chat_search_refresh,
        modifier = Modifier
            .size(15.scaledDp)
            .vocClickable { model.close() },
    )
}

@Composable
fun AiSearchResultCard(item: AiSearchResultViewModel) {
    val palette = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    val cardContent = colorResource(R.color.xhn_search_surface)
    val orange = colorResource(R.color.xhn_search_ai_accent)
    val isExpand = item.isExpanded.value
    val aiLabel = item.title.value
    val answer = item.answer.value
    val isLoading = item.isLoading.value
    val baseFontSize = FontSizeUtil.fontSizeLiveData.observeAsState().value
    // Before FontSizeUtil emits a value, the null is treated as 0, which gives the base sizes of
    // 13 for text, 18 for line height and 15 for the title. For example, 6f divided by a width
    // density of 3 gives an offset of 2, so the text becomes 15 with a line height of 20. toInt
    // truncates, so 5f / 3 gives 1.
    val fontSizeOffset = ((baseFontSize ?: 0f) / getWidthDensity()).toInt()

    // Loading takes priority over any answer. A blank answer after loading shows the apology text.
    // Both the markdown and the overflow measurement use this string.
    val answerText = when {
        isLoading -> getAgentName() + "正在思考中..."
        answer.isBlank() -> "抱歉${getAgentName()}还在学习中，请稍后再试"
        else -> answer
    }

    // Keyed on item, so a new view model starts out as not overflowing.
    var isOverflowing by remember(item) { mutableStateOf(false) }

    val textFontSize = fontSizeOffset + 13
    val textLineHeight = fontSizeOffset + 18
    val style = TextStyle(
        color = if (isDarkTheme) palette.textPrimary else "#1A1A1A".composeColor(),
        fontSize = textFontSize.fsp,
        lineHeight = textLineHeight.fsp
    )
    // Collapsed answers show at most 8 lines
    val maxHeightDp = (textLineHeight * 8).scaledDp
    // Measures text off-screen without drawing it, which lets the line count be known before the
    // clipped box is laid out.
    val measurer = rememberTextMeasurer()
    // Width taken by the tag icon in front of the answer text
    val paddingPx = with(LocalDensity.current) { 13.scaledDp.toPx() }.roundToInt()
    // Stays 0 until the first onSizeChanged callback, so overflow detection is off during the
    // first composition.
    var containerWidth by remember(item) { mutableStateOf(0) }
    // Subtracts the space taken by the tag icon and its padding, and clamps at 0. For example, a
    // 1000px box where 13.scaledDp is 39px leaves 961px for the text.
    val widthPx = (containerWidth - paddingPx).coerceAtLeast(0)

    Column {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardContent)
                .padding(start = 13.scaledDp, top = 13.scaledDp, end = 13.scaledDp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AiSearchSpark()
                Spacer(modifier = Modifier.width(5.scaledDp))
                val titleFontSize = fontSizeOffset + 15
                VocText(
                    text = aiLabel,
                    color = orange,
                    fontSize = titleFontSize.fsp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = titleFontSize.fsp,
                )
            }
            Spacer(modifier = Modifier.height(6.scaledDp))
            // onSizeChanged writes containerWidth, which recomposes the card and re-runs the
            // measurement with the real width. When collapsed, heightIn plus clipToBounds cuts the
            // content at eight line heights.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { containerWidth = it.width }
                    .then(
                        if (isExpand)
                            Modifier
                        else
                            Modifier
                                .heightIn(max = maxHeightDp)
                                .clipToBounds()
                    )
            ) {
                // Recomputed only when the text, style or width changes. It measures the raw
                // markdown string as plain text at widthPx and counts more than 8 lines as
                // overflow. A width of 0 short-circuits to false without measuring.
                val exceedsMaxLines = remember(answerText, style, widthPx) {
                    widthPx > 0 && measurer.measure(
                        AnnotatedString(answerText),
                        style,
                        constraints = Constraints(maxWidth = widthPx),
                    ).lineCount > 8
                }
                // The result is stored from an effect that runs after composition, so the fade and
                // expand link show up one frame later. Loading or a blank answer forces the result
                // to false, even when the placeholder text would be long.
                LaunchedEffect(exceedsMaxLines, isLoading, answer) {
                    isOverflowing = !isLoading && !answer.isBlank() && exceedsMaxLines
                }
                Row(modifier = Modifier.fillMaxWidth()) {
                    VocAsyncImage(
                        model = R.mipmap.ic_chat_search_tag,
                        modifier = Modifier
                            .padding(top = 7.scaledDp, end = 7.scaledDp)
                            .width(6.scaledDp)
                            .height(6.scaledDp)
                    )
                    ComposeMarkdownText(
                        markdown = answerText,
                        style = style,
                    )
                }
                // Placed last in the Box so it draws over the bottom of the clipped text, fading
                // from transparent into the card background.
                if (!isExpand && isOverflowing) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(28.scaledDp)
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        cardContent
                                    )
                                )
                            )
                    )
                }
            }
            // The link only sets isExpanded to true. This composable offers no way to collapse the
            // card again.
            if (!isExpand && isOverflowing) {
                Spacer(modifier = Modifier.height(6.scaledDp))
                VocText(
                    text = "展开全部",
                    modifier = Modifier.vocClickable { item.isExpanded.value = true },
                    color = orange,
                    fontSize = textFontSize.fsp,
                    lineHeight = textLineHeight.fsp,
                )
            }
            Spacer(modifier = Modifier.height(10.scaledDp))
            // A thin divider whose color comes from a resource in dark theme and is fixed in light
            // theme.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.scaledDecimalDp)
                    .background(
                        if (isDarkTheme) colorResource(R.color.xhn_search_divider) else "#F0F1F3".composeColor()
                    )
            )
            Spacer(modifier = Modifier.height(10.scaledDp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                AiSearchBottomTools(item)
                // The weighted spacer takes up the remaining width and pushes the badge to the
                // row's end.
                Spacer(modifier = Modifier.weight(1f))
                AiSearchBadge()
            }
        }
        // Sits outside the padded, colored column, so this 4-unit band spans the full width and
        // separates the card from the next content.
        Box(
            modifier = Modifier
                .padding(top = 10.scaledDp)
                .fillMaxWidth()
                .height(4.scaledDp)
                .background(
                    if (isDarkTheme) colorResource(R.color.xhn_search_page) else "#F9F9F9".composeColor()
                )
        )
    }
}
