/*
 * Renders a follow-up questions card: it keeps only suggestions whose text and URL are both
 * non-blank, shows nothing when none remain, and otherwise draws a header with the agent avatar
 * and name followed by one tappable row per question. The agent name and avatar come from the
 * global app config. Tapping a row passes its URL, with the current context, to the shared
 * navigation service. Every color switches between a dark and a light palette based on the
 * dark-mode composition local.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.theme.LocalDarkMode
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.beans.SuggestedData
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R

/**
 * 智能追问模块
 * 展示推荐问候语（小辣萌 / agent）+ 若干推荐问题卡片。
 */
@Composable
fun ArticleFollowUpSection(
    suggestions: List<SuggestedData>,
    modifier: Modifier = Modifier
) {
    val isDarkMode = LocalDarkMode.current
    // 只保留文本与链接都不为空白的推荐问题
    val validSuggestions = remember(suggestions) {
        // Recomputed only when the suggestions list instance changes; each kept item becomes a
        // text-to-URL pair, so a suggestion with text but a blank URL is dropped entirely.
        suggestions.mapNotNull { suggestion ->
            val message = suggestion.text?.takeIf { !it.isNullOrBlank() }
            val url = suggestion.url?.takeIf { !it.isNullOrBlank() }
            if (message != null && url != null) message to url else null
        }
    }
    // Returning before any layout means an empty or fully invalid list takes up no space,
    // including none of the outer padding.
    if (validSuggestions.isEmpty()) {
        return
    }
    val context = LocalContext.current
    // Keyed on nothing, so the config is read once while this composable stays in the composition;
    // later config changes are not picked up until it re-enters. A missing config or agent falls
    // back to the built-in name.
    val agentName = remember {
        AppConfigInstance.appConfigData?.agent?.agentName ?: "小辣萌"
    }
    val agentAvatar = remember {
        AppConfigInstance.appConfigData?.agent?.agentAvator ?: ""
    }
    // Modifier order matters here: the first padding acts as an outer margin outside the clipped,
    // rounded background, while the padding after the background is inner spacing for the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = dimenDp(13), top = dimenDp(13), end = dimenDp(13))
            .clip(RoundedCornerShape(dimenDp(4)))
            .background(
                brush = if (isDarkMode) {
                    SolidColor(Color(0xFF291515))
                } else {
                    Brush.verticalGradient(
                        listOf(Color(0xFFFFF6EF), Color(0xFFFFFAEE))
                    )
                }
            )
            .padding(
                start = dimenDp(9),
                top = dimenDp(11),
                end = dimenDp(9),
                bottom = dimenDp(11)
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            VocAsyncImage(
                agentAvatar,
                modifier = Modifier.size(dimenDp(38)),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(dimenDp(6)))
            // Takes the width left after the 38dp avatar and 6dp spacer, so the hint text and
            // arrow stay pinned to the right edge.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(dimenDp(22)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets only the title shrink and end in an ellipsis when the name is
                // long, keeping the fixed hint and arrow fully visible.
                VocText(
                    text = "${agentName}猜你想问",
                    modifier = Modifier.weight(1f),
                    color = if (isDarkMode) Color(0xFFE8B5B1) else Color(0xFF601D00),
                    fontSize = dimenSp(11),
                    lineHeight = dimenSp(15),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                VocText(
                    text = "看回答",
                    color = if (isDarkMode) Color(0xFF958785) else Color(0xFF9D9D9D),
                    fontSize = dimenSp(11),
                    lineHeight = dimenSp(15),
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(dimenDp(3)))
                // Tinted only in dark mode; in light mode the image keeps its own colors.
                VocAsyncImage(
                    R.mipmap.ic_chat_search_arrow,
                    modifier = Modifier.size(dimenDp(4), dimenDp(7)),
                    contentScale = ContentScale.Fit,
                    colorFilter = if (isDarkMode) ColorFilter.tint(Color(0xFFD5C4C2)) else null
                )
            }
        }
        Spacer(modifier = Modifier.height(dimenDp(3)))
        // Each pair is destructured into message and URL; the index is used only to place spacing
        // between rows.
        validSuggestions.forEachIndexed { index, (message, url) ->
            val onClick: () -> Unit = remember(context, url) {
                { SPIInstance.navigationService.navigateByUrl(context, url) }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimenDp(4)))
                    .background(
                        color = if (isDarkMode) Color(0xFF3D2C2B) else Color.White
                    )
                    .vocClickable(onClick)
                    .padding(horizontal = dimenDp(9), vertical = dimenDp(5)),
                contentAlignment = Alignment.CenterStart
            ) {
                VocText(
                    text = message,
                    color = if (isDarkMode) Color(0xFFD6C8C6) else Color(0xFF000000),
                    fontSize = dimenSp(12),
                    lineHeight = dimenSp(19),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Adds a gap only between rows, never after the last one: with three rows, lastIndex
            // is 2, so spacers follow indices 0 and 1, giving two gaps.
            if (index < validSuggestions.lastIndex) {
                Spacer(modifier = Modifier.height(dimenDp(8)))
            }
        }
    }
}
