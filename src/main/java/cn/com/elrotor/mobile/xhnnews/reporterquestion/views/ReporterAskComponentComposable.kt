/*
 * Renders a reporter-help card. A large gradient title sits over an optional background image,
 * followed by a title, a tappable phone number, a row of entrance chips, a horizontal list of
 * reporter cards, up to three headlines for the selected reporter and a help button.
 * ReporterAskComponentComposable reads everything from ReporterAskComponentViewModel. Its only
 * mutable state is the selected reporter index, which it passes down as a plain Int and changes
 * only through onReporterSelected. Taps that leave the card go through openSchemeUrl, dialPhone or
 * openNews, all of which launch with the application context. Each piece checks LocalDarkTheme
 * and, in dark mode, swaps image resources and fixed colors for LocalSemanticColors.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthSpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.api.zimeitihao.EntranceItemData
import cn.com.elrotor.mobile.common.api.zimeitihao.ReporterAskComponentItemData
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.repoterask.ReporterAskComponentViewModel

/**
 * Fallback title, used when the view model's title is null or blank.
 */
const val defaultTitle = "有事找记者，党报帮你办"
/**
 * Fallback help-button label, used when helpText is null or blank.
 */
const val defaultHelpLabel = "我要求助"
private fun readIndex(state: androidx.compose.runtime.MutableState<Int>) = state.value
private fun setIndex(state: androidx.compose.runtime.MutableState<Int>, index: Int) {
    state.value = index
}
/**
 * A tap has two meanings. If currentIndex is 0 and reporter 2 is tapped, the state becomes 2 and
 * nothing opens. Tapping reporter 2 again finds the index equal, so it opens that reporter's url
 * instead.
 */
private fun onReporterSelected(
    state: androidx.compose.runtime.MutableState<Int>,
    index: Int,
    reporter: ReporterAskComponentItemData,
) {
    if (index != readIndex(state)) state.value = index else openSchemeUrl(reporter.url)
}
/**
 * Light-theme gradient for the large background title. In dark mode ReporterAskBackground builds a
 * gradient from semantic colors instead.
 */
private val defaultTitleBrush = Brush.verticalGradient(
    colors = listOf(Color(0xFFF0E8D9), Color(0xFFFFF9ED)),
)
/**
 * Fixed colors mostly used in light theme. accentColor is used in both themes: for the phone
 * number, the help label and the selected card's dark-mode border.
 */
private val titleColor = Color(0xFF252320)
private val accentColor = Color(0xFFB67F37)
private val mutedColor = Color(0xFFDDCDB8)
private val blackColor = Color(0xFF000000)
private val dividerColor = Color(0xFFC6986F)
private val secondaryTextColor = Color(0xFF131516)
private val tertiaryTextColor = Color(0xFF92959A)

@Composable
fun ReporterAskComponentComposable(viewModel: ReporterAskComponentViewModel) {
    val darkTheme = LocalDarkTheme.current
    val semantic = LocalSemanticColors.current

    // Selected reporter index, kept across recompositions. It starts at 0 even before any
    // reporters load.
    val currentIndex = remember { mutableStateOf(0) }

    // 数据
    val reporterAskComponentItemDatas = viewModel.reporters
    // A blank title such as " " is treated like null and falls back to defaultTitle.
    val title = viewModel.title?.takeIf { it.isNotBlank() } ?: defaultTitle
    val phoneDisplay = viewModel.phone.orEmpty()
    val helpLabel = viewModel.helpText?.takeIf { it.isNotBlank() } ?: defaultHelpLabel
    // getOrNull returns null rather than throwing when the index is out of range. This can happen
    // for one frame after the list shrinks, before the LaunchedEffect below resets it.
    val currentReporter = reporterAskComponentItemDatas.getOrNull(readIndex(currentIndex))
    // Only the first three news items are shown. A list of five yields three, and a null reporter
    // or null newsList yields an empty list.
    val currentRelatedNewsItems = currentReporter?.newsList?.take(3).orEmpty()
    // With three reporters and an index of 5, this is false, so the related-news block is hidden
    // until the index is reset.
    val hasReporters = reporterAskComponentItemDatas.size > 0 && currentIndex.value in reporterAskComponentItemDatas.indices

    // 记者列表变化时避免索引越界
    LaunchedEffect(reporterAskComponentItemDatas) {
        if (readIndex(currentIndex) > reporterAskComponentItemDatas.lastIndex) {
            setIndex(currentIndex, 0)
        }
    }

    // 根容器
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(if (darkTheme) semantic.background else Color.Transparent)) {

        // 背景：暗模式仅用渐变文字，明模式用图片 + 渐变文字
        ReporterAskBackground(titleText = title)

        // 主内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = widthDpIntToPx(13)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The inner column adds the top offset, so all sections start 17 units below the
            // decorative title's top edge.
            Column(
                modifier = Modifier.padding(top = widthDpIntToPx(17)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 标题
                ReporterAskTitle(title = title)

                // 电话
                ReporterAskPhone(phoneNumber = phoneDisplay)

                // 入口
                ReporterAskEntranceRow(entrances = viewModel.entrances)

                // 记者列表
                ReporterAskReporterRow(
                    reporters = reporterAskComponentItemDatas,
                    currentIndex = currentIndex.value,
                    onReporterSelected = { index, item -> onReporterSelected(currentIndex, index, item) }
                )

                // 相关新闻
                ReporterAskRelatedNews(newsItems = currentRelatedNewsItems, hasReporters = hasReporters)

                // 请求帮助
                ReporterAskHelpButton(
                    label = helpLabel,
                    helpUrl = viewModel.helpUrl
                )
            }
        }
    }
}

/**
 * One reporter card at a fixed size of 88 by 121. The selected state changes the dark-mode fill
 * and border, or the light-mode background image (on versus off). The avatar is cropped to a
 * circle, the name is limited to one line and the description to two.
 */
@Composable
private fun ReporterAskComponentItemComposable(
    item: ReporterAskComponentItemData,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val darkTheme = LocalDarkTheme.current
    val semantic = LocalSemanticColors.current
    Column(
        modifier = Modifier
            .size(widthDpIntToPx(88), widthDpIntToPx(121))
            .then(
                if (darkTheme) {
                    Modifier
                        .background(
                            if (isSelected) semantic.accent else semantic.surface,
                            RoundedCornerShape(widthDpIntToPx(3))
                        )
                        .border(
                            0.5.dp,
                            if (isSelected) accentColor else semantic.accent,
                            RoundedCornerShape(widthDpIntToPx(3))
                        )
                } else {
                    Modifier.paint(
                        if (isSelected) painterResource(R.mipmap.bg_reporter_zj_bg_on)
                        else painterResource(R.mipmap.bg_reporter_zj_bg_off),
                        contentScale = ContentScale.Fit
                    )
                }
            )
            .padding(horizontal = widthDpIntToPx(3))
            .vocClickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // pc_default_head is shown while the avatar loads or when the model is null.
        vocAsyncImage(
            model = item.avatar,
            modifier = Modifier
                .padding(top = widthDpIntToPx(13))
                .size(widthDpIntToPx(38))
                .clip(CircleShape)
                .border(1.dp, if (darkTheme) semantic.accent else Color.White, CircleShape),
            contentScale = ContentScale.Crop,
            placeholder = R.mipmap.pc_default_head,
            crossfade = true
        )
        VocText(
            text = item.name.orEmpty(),
            modifier = Modifier.padding(top = widthDpIntToPx(9)),
            color = if (darkTheme) semantic.primaryText else secondaryTextColor,
            fontSize = widthSpIntToPx(12),
            lineHeight = widthSpIntToPx(15),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        VocText(
            text = item.description.orEmpty(),
            modifier = Modifier.padding(
                start = widthDpIntToPx(3),
                top = widthDpIntToPx(3),
                end = widthDpIntToPx(3)
            ),
            color = if (darkTheme) semantic.secondaryText else tertiaryTextColor,
            fontSize = widthSpIntToPx(9),
            lineHeight = widthSpIntToPx(12),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Returns before creating the LazyRow when there are no entrances, so the row takes no space at
 * all.
 */
@Composable
private fun ReporterAskEntranceRow(entrances: List<EntranceItemData>) {
    val darkTheme = LocalDarkTheme.current
    val semantic = LocalSemanticColors.current
    if (entrances.isEmpty()) return
    LazyRow(
        modifier = Modifier
            .padding(top = widthDpIntToPx(13))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(9)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index prefix keeps keys distinct even when two entrances share a title. Title, url
        // and hashCode are tried in that order, so an entrance with neither title nor url still
        // gets a key.
        itemsIndexed(
            entrances,
            key = { index, entrance -> "$index:${entrance.title ?: entrance.url ?: entrance.hashCode()}" },
            contentType = { _, _ -> EntranceItemData::class.java.name }
        ) { _, entrance ->
            Box(
                modifier = Modifier
                    .background(
                        if (darkTheme) semantic.surface else mutedColor,
                        RoundedCornerShape(widthDpIntToPx(3))
                    )
                    .vocClickable { openSchemeUrl(entrance.url) }
                    .padding(horizontal = widthDpIntToPx(9), vertical = widthDpIntToPx(4))
            ) {
                // A null title shows as an empty chip that is still tappable.
                VocText(
                    text = entrance.title.orEmpty(),
                    color = if (darkTheme) semantic.primaryText else blackColor,
                    fontSize = widthSpIntToPx(13),
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Trims before checking, so " 123 " dials "tel:123", and an all-whitespace number does nothing.
 */
private fun dialPhone(rawPhone: String) {
    val phone = rawPhone.trim()
    if (phone.isEmpty()) return
    openSchemeUrl("tel:$phone")
}

/**
 * Converts the news item with XhnRmtNewsListConverterUtil and launches the result from the
 * application context. No Activity context is used.
 */
private fun openNews(item: XhnRmtNewsItem) {
    IntentUtil.launch(ComposeBaseApplication.context, XhnRmtNewsListConverterUtil.convert(item))
}

/**
 * Null or blank URLs are ignored, so callers can pass optional fields straight through.
 */
private fun openSchemeUrl(url: String?) {
    if (!url.isNullOrBlank()) {
        SPIInstance.schemeService.openScheme(ComposeBaseApplication.context, url)
    }
}

/**
 * The button is drawn only when helpUrl is non-null and non-empty. Otherwise it takes no space,
 * and neither do its vertical paddings.
 */
@Composable
private fun ReporterAskHelpButton(
    label: String,
    helpUrl: String?
) {
    val darkTheme = LocalDarkTheme.current
    val semantic = LocalSemanticColors.current
    if (!helpUrl.isNullOrEmpty()) {
        Box(
            modifier = Modifier
                .padding(
                    top = widthDpIntToPx(13),
                    bottom = widthDpIntToPx(13)
                )
                .size(
                    width = widthDpIntToPx(173),
                    height = widthDpIntToPx(36)
                )
                .background(
                    if (darkTheme) semantic.accent else Color.Transparent,
                    RoundedCornerShape(widthDpIntToPx(18))
                )
                .vocClickable { openSchemeUrl(helpUrl) }
        ) {
            // The light theme draws a background image under the label, while the dark theme uses
            // the semantic accent fill set on the Box.
            if (!darkTheme) {
                vocAsyncImage(
                    model = R.mipmap.ic_reporter_list_help,
                    modifier = Modifier.fillMaxSize()
                )
            }
            VocText(
                text = label,
                modifier = Modifier.align(Alignment.Center),
                color = accentColor,
                fontSize = widthSpIntToPx(19),
                fontWeight = FontWeight.ExtraBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * One headline row: a small square marker followed by the title, with the whole row opening the
 * news item.
 */
@Composable
private fun ReporterAskNewsItem(item: XhnRmtNewsItem) {
    val darkTheme = LocalDarkTheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = widthDpIntToPx(9))
            .vocClickable { openNews(item) },
        verticalAlignment = Alignment.Top
    ) {
        // The 3-unit square is pushed down by 7 so it sits beside the first text line rather than
        // at the very top of it.
        Spacer(
            modifier = Modifier
                .padding(
                    top = widthDpIntToPx(7),
                    end = widthDpIntToPx(9)
                )
                .size(widthDpIntToPx(3))
                .background(dividerColor)
        )
        // weight(1f) gives the title all width left after the marker, so long titles end in an
        // ellipsis at the row edge.
        VocText(
            text = item.title ?: "",
            modifier = Modifier.weight(1f),
            color = if (darkTheme) LocalSemanticColors.current.primaryText else secondaryTextColor,
            fontSize = widthSpIntToPx(13),
            lineHeight = widthSpIntToPx(18),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun ReporterAskPhone(phoneNumber: String) {
    // An empty number hides the whole row, icon included.
    if (phoneNumber.isNotEmpty()) {

        Row(
            modifier = Modifier
                .padding(
                    top = widthDpIntToPx(9)
                )
                .height(widthDpIntToPx(19))
                .vocClickable { dialPhone(phoneNumber) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            vocAsyncImage(
                model = R.mipmap.ic_reporter_list_phone,
                modifier = Modifier
                    .padding(
                        end = widthDpIntToPx(3)
                    )
                    .size(widthDpIntToPx(17)),
                contentScale = ContentScale.Fit
            )

            VocText(
                phoneNumber,
                color = accentColor,
                fontSize = widthSpIntToPx(14),
                fontWeight = FontWeight.ExtraBold,
                lineHeight = widthSpIntToPx(19)
            )
        }
    }

}

/**
 * Hidden entirely when hasReporters is false. When reporters exist, the minimum height of 76 keeps
 * the card's layout steady even if the selected reporter has fewer than three news items, or none.
 */
@Composable
private fun ReporterAskRelatedNews(
    newsItems: List<XhnRmtNewsItem>,
    hasReporters: Boolean
) {
    if (!hasReporters) return

    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = widthDpIntToPx(76))
    ) {
        newsItems.forEach { item ->
            ReporterAskNewsItem(item = item)
        }
    }
}

@Composable
private fun ReporterAskReporterRow(
    reporters: List<ReporterAskComponentItemData>,
    currentIndex: Int,
    onReporterSelected: (Int, ReporterAskComponentItemData) -> Unit,
) {
    // Returns early on an empty list, so no LazyRow is composed and the row takes no space.
    if (reporters.isEmpty()) return
    LazyRow(
        modifier = Modifier
            .padding(top = widthDpIntToPx(13))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(4)),
    ) {
        // Keys fall back from id to url to the index. The selected state is compared by index, not
        // by key, so reordering the list changes which card appears selected.
        itemsIndexed(
            items = reporters,
            key = { index, reporter -> reporter.id ?: reporter.url ?: index }
        ) { index, reporter ->
            ReporterAskComponentItemComposable(
                item = reporter,
                isSelected = index == currentIndex,
                onClick = { onReporterSelected(index, reporter) },
            )
        }
    }
}

/**
 * Title with an underline image that shows only in light theme. The outer box is 24 units high,
 * and the inner box is padded 15 from the top, so the 9-unit line fills the lower 9 units behind
 * the text.
 */
@Composable
private fun ReporterAskTitle(title: String) {
    val darkTheme = LocalDarkTheme.current
    val semantic = LocalSemanticColors.current
    Box(
        modifier = Modifier.height(widthDpIntToPx(24))
    ) {
        Box(
            modifier = Modifier
                .padding(top = widthDpIntToPx(15))
                .matchParentSize()
        ) {
            if (!darkTheme) {
                vocAsyncImage(
                    model = R.mipmap.ic_reporter_list_line,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(widthDpIntToPx(9)),
                )
            }
        }
        // Drawn after the underline box, so the text sits on top of the line image.
        VocText(
            text = title,
            color = if (darkTheme) semantic.primaryText else titleColor,
            fontSize = widthSpIntToPx(18),
            fontWeight = FontWeight.ExtraBold,
            lineHeight = widthSpIntToPx(21),
        )
    }
}

/**
 * Decorative layer placed in the root Box behind the content. In light mode a background image is
 * stretched to the card's full size, and a large copy of the title is drawn with a gradient brush
 * at the top center.
 */
@Composable
private fun BoxScope.ReporterAskBackground(titleText: String) {
    val darkTheme = LocalDarkTheme.current
    val semantic = LocalSemanticColors.current
    if (!darkTheme) {
        vocAsyncImage(
            model = R.mipmap.ic_reporter_list_bg,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
    }
    // The dark-mode brush is rebuilt from semantic.accent and semantic.background on each
    // composition, so it follows theme changes. The light brush is the shared constant.
    val brush = if (darkTheme)
        Brush.verticalGradient(
            colors = listOf(
                semantic.accent,
                semantic.background
            )
        )
    else
        defaultTitleBrush

    VocText(
        text = titleText,
        modifier = Modifier.align(Alignment.TopCenter),
        style = TextStyle(
            brush = brush,
            fontSize = widthSpIntToPx(28),
            fontWeight = FontWeight.ExtraBold,
            lineHeight = widthSpIntToPx(35)
        ),
    )
}
