/*
 * Draws a non-empty list of NewsMenu entries as a horizontal menu strip followed by a thin
 * divider, and opens a menu's Url when it is tapped. FunctionMenuComposable picks one of two row
 * layouts from the view model's style. Style "0" uses icon-over-title items that split the row
 * evenly when there are four or fewer, and are padded, spaced and scrollable when there are more.
 * Any other style uses fixed-size icon-beside-title chips. The private add helpers put the chosen
 * item composable into the LazyRow, and both item kinds send taps through openMenuItem, which may
 * log a tracking event before launching the link.
 */
package com.evnedor.wxhn.newslist.home.views.functionmenu

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.textSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.evnedor.wxhn.newslist.R
import java.util.HashMap

/**
 * 顶部功能菜单栏
 */
@Composable
fun FunctionMenuComposable(item: FunctionMenuViewModel) {
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    val lazyListState = rememberLazyListState()

    // Nothing, not even the divider, is drawn for an empty list; this also keeps menuCount above
    // zero for the 1f / menuCount width split further down.
    if (item.menus.isNotEmpty()) {
        val menuCount = item.menus.size

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (item.style == "0") {
                // With 3 menus there is no padding, no spacing, and scrolling is off since 3 < 4.
                // With 4 menus scrolling is on, yet each item takes a quarter of the row. With 6
                // menus there is 13 start and end padding and 10 between items, and items are
                // sized by content with a minimum of 50.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = if (menuCount > 4) {
                        PaddingValues(
                            start = widthDpIntToPx(13.toInt()),
                            top = 0.dp,
                            end = widthDpIntToPx(13.toInt()),
                            bottom = 0.dp,
                        )
                    } else {
                        PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                    },
                    horizontalArrangement = Arrangement.spacedBy(if (menuCount > 4) widthDpIntToPx(10.toInt()) else 0.dp),
                    state = lazyListState,
                    userScrollEnabled = menuCount >= 4
                ) {
                    addStyledMenuItems(item, context, menuCount, this)
                }
                // An extra gap of 3 before the divider, added for this style only.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(widthDpIntToPx(value = 3)))
            } else {
                // The chips have a fixed width, so this row keeps its content width, always adds
                // side padding, and leaves scrolling enabled whatever the count.
                LazyRow(
                    modifier = Modifier,
                    contentPadding = PaddingValues(
                        start = widthDpIntToPx(13.toInt()),
                        top = 0.dp,
                        end = widthDpIntToPx(13.toInt()),
                        bottom = 0.dp,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(6.toInt())),
                    state = lazyListState
                ) {
                    addCompactMenuItems(item, this)
                }
            }

            // Shared by both styles; in light theme a fixed light grey replaces the semantic
            // divider color.
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = widthDpIntToPx(value = 9))
                    .padding(horizontal = widthDpIntToPx(value = 13))
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = if (isDarkTheme) colors.divider else Color(0xFFEEEEEE)
            )
        }
    }
}

/**
 * Adds one FuncMenuItemType0 per menu to the lazy row; menuCount must be positive, which
 * FunctionMenuComposable ensures by checking for an empty list first.
 */
private fun addStyledMenuItems(
    model: FunctionMenuViewModel,
    context: Context,
    menuCount: Int,
    scope: LazyListScope
) {
    scope.items(model.menus) { menu ->
        FuncMenuItemType0(
            context, menu, model,
            Modifier.run {
                // Up to four menus split the parent width equally, for example 3 menus give each
                // item 1/3; above four no width is forced and the items scroll.
                if (menuCount <= 4) {
                    fillParentMaxWidth(1f / menuCount)
                } else Modifier
            })
    }
}

/**
 * Adds one fixed-size FuncMenuItemType1 chip per menu, with no count-based sizing.
 */
private fun addCompactMenuItems(
    model: FunctionMenuViewModel,
    scope: LazyListScope
) {
    scope.items(model.menus) { menu ->
        FuncMenuItemType1(menu)
    }
}

/**
 * Icon-over-title item for style "0"; the whole column, including its top padding, is the tap
 * target.
 */
@Composable
fun FuncMenuItemType0(
    context: Context,
    menu: NewsMenu,
    item: FunctionMenuViewModel,
    modifier: Modifier = Modifier
) {
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current

    Column(
        modifier = modifier
            .clickable {
                // 执行跳转
                openMenuItem(menu, context)
            }
            .defaultMinSize(
                minWidth = when {
                    // These minimum widths are 320 divided by the menu count, truncated (320, 160,
                    // 106, 80); five or more menus fall back to 50.
                    item.menus.size == 1 -> widthDpIntToPx(value = 320)
                    item.menus.size == 2 -> widthDpIntToPx(value = 160)
                    item.menus.size == 3 -> widthDpIntToPx(value = 106)
                    item.menus.size == 4 -> widthDpIntToPx(value = 80)
                    else -> widthDpIntToPx(value = 50)
                }
            )
            .padding(
                top = widthDpIntToPx(9)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the bundled default_pic drawable until the remote pic has loaded.
        AsyncImage(
            modifier = Modifier
                .width(width = widthDpIntToPx(value = 28))
                .height(height = widthDpIntToPx(value = 28))
                .align(alignment = Alignment.CenterHorizontally),
            model = menu.pic,
            placeholder = rememberAsyncImagePainter(
                context.getDrawable(R.drawable.default_pic)
            ),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
        // Single-line title centered under the icon; a longer title is cut to one line.
        VocText(
            modifier = Modifier
                .padding(
                    top = widthDpIntToPx(4)
                )
                .align(alignment = Alignment.CenterHorizontally),
            text = menu.Title,
            fontSize = textSize(11),
            color = if (isDarkTheme) colors.textPrimary else Color(0xFF333333),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Compact chip for any style other than "0": a 94 by 37 tap area with a 22 icon beside the title,
 * both centered.
 */
@SuppressLint("SuspiciousIndentation")
@Composable
fun FuncMenuItemType1(menu: NewsMenu) {
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    Row(
        modifier = Modifier
            .width(widthDpIntToPx(94))
            .height(widthDpIntToPx(37))
            .clickable {
                openMenuItem(menu, context)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No placeholder is passed here, unlike the style "0" item.
        AsyncImage(
            modifier = Modifier
                .padding(end = widthDpIntToPx(value = 4))
                .width(width = widthDpIntToPx(value = 22))
                .height(height = widthDpIntToPx(value = 22)),
            model = menu.pic,
            contentDescription = null
        )
        VocText(
            text = menu.Title,
            fontSize = textSize(13),
            color = if (isDarkTheme) colors.textPrimary else Color.Black,
            lineHeight = textSize(15),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}


/**
 * Tap handler shared by both item kinds; it reads the menu's Title, ColumnID and Url.
 */
private fun openMenuItem(menu: NewsMenu,context : Context) {
    // The tracking payload carries only the menu title, under the key "title".
    val extra = HashMap<String, String>()
    extra["title"] = menu.Title
    // Only these two column IDs are tracked, each under its own event name; any other menu opens
    // without an event.
    if (menu.ColumnID == "3015") {
        SPIInstance.get().trackEvent("xiangfan_function", extra)
    } else if (menu.ColumnID == "3527") {
        SPIInstance.get().trackEvent("xiangshiting_function", extra)
    }
    menu.Url
    // The link opens whether or not an event was tracked.
    IntentUtil.openLink(context, menu.Url)
}
