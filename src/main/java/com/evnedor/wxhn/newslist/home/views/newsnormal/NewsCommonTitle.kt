/*
 * Gathers wrappers that route list-item titles into NewsCommonTitleComposable, plus plain-text
 * titles drawn directly with VocText. The wrappers differ in parameter names, defaults, which
 * scopes they forward, and the padding or weight they add. The banner overload instead reads
 * News_ad's ADName and sets its own size, line height and ellipsis, with a line height of font
 * size plus 7 unless a positive one is given (14 gives 21). Sizes arrive as plain Ints and are
 * turned into units by t and widthDpIntToPx.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.t
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_ad

/**
 * 列表卡片的新闻标题（NewsCommonTitleComposable），padding 参数为按屏宽换算的 dp
 */
@Composable
fun newsCommonTitle(
    viewModel: BaseViewModel,
    fontSize: Int = 14,
    maxLines: Int = 3,
    lineHeight: Int = -1,
    newsTitleColor: Color? = null,
    modifier: Modifier = Modifier,
    rowScope: RowScope? = null,
    columnScope: ColumnScope? = null,
    boxScope: BoxScope? = null,
    fontWeight: FontWeight? = FontWeight.Medium,
    minLines: Int = 1,
    showReadState: Boolean = true,
    paddingStart: Int = 0,
    paddingEnd: Int = 0,
    padBottom: Int = 0,
) {
    // Each padding Int is converted by widthDpIntToPx, and the padding is chained after the
    // caller's modifier. It is therefore applied inside any size or background the caller set, and
    // every other argument passes through unchanged.
    NewsCommonTitleComposable(
        viewModel, fontSize, maxLines, lineHeight, newsTitleColor,
        modifier.padding(start = widthDpIntToPx(paddingStart), end = widthDpIntToPx(paddingEnd), bottom = widthDpIntToPx(padBottom)),
        rowScope, columnScope, boxScope, fontWeight, minLines, showReadState
    )
}

/**
 * The title of a banner page (its ADName). A banner page has no read state and no tags; the caller
 * places it in its box through [modifier].
 */
@Composable
fun newsCommonTitle(
    viewModel: News_ad,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
    lineHeight: Int = -1,
    fontSize: Int = 14,
    newsTitleColor: Color = Color.Unspecified,
    boxScope: BoxScope? = null,
    fontWeight: FontWeight? = FontWeight.Medium,
    showReadState: Boolean = false,
) = VocText(
    text = viewModel.ADName ?: "",
    modifier = modifier,
    color = newsTitleColor,
    fontSize = t(fontSize),
    fontWeight = fontWeight,
    lineHeight = if (lineHeight > 0) t(lineHeight) else t(fontSize + 7),
    overflow = TextOverflow.Ellipsis,
    maxLines = maxLines,
)

/**
 * Extension form with no defaults for size, lines, line height or colour, so the caller must pass
 * all four. The box scope is always null, and minLines and showReadState fall to
 * NewsCommonTitleComposable's own defaults.
 */
@Composable
fun BaseViewModel.newsCommonTitle(
    fontSize: Int,
    maxLines: Int,
    lineHeight: Int,
    newsTitleColor: Color?,
    modifier: Modifier = Modifier,
    rowScope: RowScope? = null,
    columnScope: ColumnScope? = null,
    fontWeight: FontWeight? = FontWeight.Medium,
) = NewsCommonTitleComposable(this, fontSize, maxLines, lineHeight, newsTitleColor, modifier, rowScope, columnScope, null, fontWeight)

/**
 * Makes the same call as the extension form, but with defaults (size 14, 3 lines, line height -1)
 * and the colour named textColor; the box scope is null.
 */
@Composable
fun NewsTitle(
    viewModel: BaseViewModel,
    fontSize: Int = 14,
    maxLines: Int = 3,
    lineHeight: Int = -1,
    textColor: Color? = null,
    modifier: Modifier = Modifier,
    rowScope: RowScope? = null,
    columnScope: ColumnScope? = null,
    fontWeight: FontWeight? = FontWeight.Medium,
) = NewsCommonTitleComposable(viewModel, fontSize, maxLines, lineHeight, textColor, modifier, rowScope, columnScope, null, fontWeight)

/**
 * isBold picks Medium weight (true, the default) or Normal. Only a column scope is forwarded;
 * minLines is passed on, while showReadState takes the callee's default.
 */
@Composable
fun NewsTitleText(
    model: BaseViewModel,
    fontSize: Int = 14,
    maxLines: Int = 3,
    lineHeight: Int = -1,
    fontColor: Color? = null,
    modifier: Modifier = Modifier,
    columnScope: ColumnScope? = null,
    minLines: Int = 1,
    isBold: Boolean = true,
) = NewsCommonTitleComposable(
    model, fontSize, maxLines, lineHeight, fontColor, modifier, null, columnScope, null,
    if (isBold) FontWeight.Medium else FontWeight.Normal, minLines
)

/** 纯文字标题（栏目区块的标题） */
@Composable
fun VocTextTitle(text: String, color: Color = Color.Unspecified, fontSize: Int = 14, fontWeight: FontWeight? = null) =
    VocText(text = text, color = color, fontSize = t(fontSize), fontWeight = fontWeight, maxLines = 1)

/**
 * Same as VocTextTitle with the arguments reordered and Bold as the default weight, so the text is
 * still limited to one line.
 */
@Composable
fun NewsCommonTitle(text: String, fontSize: Int = 14, color: Color = Color.Unspecified, fontWeight: FontWeight? = FontWeight.Bold) =
    VocTextTitle(text, color, fontSize, fontWeight)

/**
 * Forwards row, column and box scopes with the given weight; minLines and showReadState take
 * NewsCommonTitleComposable's defaults.
 */
@Composable
fun NewsTitleComposable(
    viewModel: BaseViewModel,
    fontSize: Int = 14,
    maxLines: Int = 3,
    lineHeight: Int = -1,
    color: Color? = null,
    modifier: Modifier = Modifier,
    rowScope: RowScope? = null,
    columnScope: ColumnScope? = null,
    boxScope: BoxScope? = null,
    fontWeight: FontWeight? = FontWeight.Medium,
    /** Titles over a picture pass false; the title text is drawn the same way either way. */
    showTag: Boolean = true,
) = NewsCommonTitleComposable(viewModel, fontSize, maxLines, lineHeight, color, modifier, rowScope, columnScope, boxScope, fontWeight)
