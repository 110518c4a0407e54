/*
 * Renders a search result card and, when its view model carries hit text, adds one line of that
 * text with the query keyword coloured, followed by a thin divider. SearchResultItem decides
 * whether the extra line is needed and hands the view model to SearchHitContent. SearchHitContent
 * normalises whitespace and measures candidate snippets so that the first keyword match fits
 * within the available width. It then builds an annotated string that colours each match. Clicking
 * the line opens the model's router and records read history.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.fontSizeUnit
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.theme.LocalAppColors
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.appFontFamily
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.xhnsearch.R

/**
 * 单行显示搜索命中内容并高亮关键词；内容过长时从关键词前最多 12 个字符处截取，前面以省略号代替。
 */
@Composable
private fun SearchHitContent(model: BaseViewModel, searchHitContent: String) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val spaceRegex = remember { Regex("\\s+") }
    // Runs of whitespace collapse to one space in both keyword and content, so a multi-word
    // keyword matches whatever its spacing. A null router or keyword yields an empty keyword,
    // which turns off both trimming and highlighting.
    val routerKeyword = model.router?.keyword?.replace(spaceRegex, " ")?.trim().orEmpty()
    val displayContent = remember(searchHitContent, spaceRegex) {
        searchHitContent.replace(spaceRegex, " ").trim()
    }
    val fontScale by FontSizeUtil.fontSize.observeAsState()
    // A null font size counts as 0, giving level 0. A size of two units gives level 2, so the text
    // uses dimenSp(13) with a line height of dimenSp(18).
    val fontLevel = ((fontScale ?: 0f) / fontSizeUnit()).toInt()
    val contentTextStyle = LocalTextStyle.current.copy(
        color = colorResource(id = R.color.xhn_search_text_muted),
        fontSize = dimenSp(fontLevel + 11),
        fontFamily = appFontFamily(),
        lineHeight = dimenSp(fontLevel + 16),
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    )
    val keywordColor = colorResource(id = R.color.xhn_search_keyword)
    val textMeasurer = rememberTextMeasurer()
    BoxWithConstraints(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = dimenDp(13))
            .clickable {
                // Opens the router first, then records read history.
                IntentUtil.openRouter(context, model.router)
                model.saveReadHistory()
            }
    ) {
        val maxWidthPx = constraints.maxWidth
        // Keyed on content, keyword, style, width, colour and measurer, so the snippet is measured
        // again whenever the width or font level changes.
        val hitPresentation = remember(
            displayContent,
            routerKeyword,
            contentTextStyle,
            maxWidthPx,
            keywordColor,
            textMeasurer,
        ) {
            // The first case-insensitive match, or -1 when the keyword is empty or absent; in that
            // case the text is shown from its start.
            val matchIndex = routerKeyword
                .takeIf { it.isNotEmpty() }
                ?.let { displayContent.indexOf(it, ignoreCase = true) }
                ?: -1
            var overflow = TextOverflow.Ellipsis
            // 从关键词前最多 12 个字符开始逐字后移，直到关键词能在单行内完整显示。
            val displayStartIndex = if (matchIndex >= 0) {
                // Steps back by code points rather than chars, so surrogate pairs are never split.
                // A match at index 30 with 30 code points before it starts at 18, while a match at
                // index 5 starts at 0.
                var startIndex = displayContent.offsetByCodePoints(
                    matchIndex,
                    -minOf(12, displayContent.codePointCount(0, matchIndex)),
                )
                while (true) {
                    val prefix = if (startIndex > 0) "…" else ""
                    // The trailing ellipsis reserves room for the one the Text draws at the end,
                    // so a candidate that fits keeps the whole keyword visible.
                    val candidate =
                        prefix + displayContent.substring(startIndex, matchIndex + routerKeyword.length) + "…"
                    val measuredLayout = textMeasurer.measure(
                        text = candidate,
                        style = contentTextStyle,
                        softWrap = false,
                        maxLines = 1,
                        constraints = Constraints(maxWidth = maxWidthPx),
                    )
                    if (!measuredLayout.hasVisualOverflow) {
                        break
                    }
                    // The keyword alone is too wide. Switching to Clip makes the line start at the
                    // keyword with no leading ellipsis and cut off at the edge.
                    if (startIndex == matchIndex) {
                        overflow = TextOverflow.Clip
                        break
                    }
                    startIndex = displayContent.offsetByCodePoints(startIndex, 1)
                }
                startIndex
            } else {
                0
            }
            // The leading ellipsis is added only when text was skipped and the line is not
            // clipped, which matches the string that was measured.
            val visibleContent = (
                if (displayStartIndex > 0 && overflow == TextOverflow.Ellipsis) "…" else ""
                ) + displayContent.substring(displayStartIndex)
            if (routerKeyword.isEmpty()) {
                AnnotatedString(visibleContent) to overflow
            } else {
                val builder = AnnotatedString.Builder(visibleContent)
                var cursor = 0
                while (true) {
                    // Searches the visible string, so span offsets include the added ellipsis. The
                    // cursor jumps past each match, so every non-overlapping occurrence is
                    // coloured, not only the first.
                    val start = visibleContent.indexOf(routerKeyword, cursor, ignoreCase = true)
                    if (start < 0) break
                    builder.addStyle(SpanStyle(color = keywordColor), start, start + routerKeyword.length)
                    cursor = start + routerKeyword.length
                }
                builder.toAnnotatedString() to overflow
            }
        }
        VocText(
            content = hitPresentation.first,
            overflow = hitPresentation.second,
            softWrap = false,
            maxLines = 1,
            modifier = Modifier.fillMaxWidth(),
            style = contentTextStyle,
        )
    }
}

@Composable
fun SearchResultItem(
    model: BaseComposableModel,
    content: @Composable (BaseComposableModel) -> Unit,
) {
    SearchResultItemTheme {
        // Only a BaseViewModel carries hit text. Any other model, or blank hit text, shows the
        // card alone with no background, hit line or divider.
        val viewModel = model as? BaseViewModel
        val searchHitContent = viewModel?.searchHitContent

        if (viewModel == null || searchHitContent.isNullOrBlank()) {
            content(model)
            // Returns from the theme lambda only, skipping the column below.
            return@SearchResultItemTheme
        }

        Column(Modifier.background(colorResource(id = R.color.xhn_search_surface))) {
            content(model)
            // 搜索词高亮内容紧跟卡片内容显示，下方为分隔线。
            SearchHitContent(viewModel, searchHitContent)
            Spacer(modifier = Modifier.height(dimenDp(9)))
            // A 0.5 dp divider inset 13 dp on each side. The dark theme uses the theme's divider
            // colour; the light theme uses a fixed light grey.
            Spacer(
                Modifier
                    .padding(horizontal = dimenDp(13))
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(
                        if (LocalDarkTheme.current) {
                            LocalAppColors.current.divider
                        } else {
                            Color(0xFFEEEEEE)
                        }
                    )
            )
        }
    }
}
