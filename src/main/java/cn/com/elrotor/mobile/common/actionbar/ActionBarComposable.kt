/*
 * Draws a configurable top bar from ActionBarParams. It reads the item keys from a string-array
 * resource once per style id, then drops "back" and "title" when the params turn them off. The
 * remaining items are laid out in a Row over a cropped background image, with an optional shadow
 * and divider. Spacing depends on whether a title is present: without one, a weighted spacer after
 * the first item pushes the rest to the right edge. With a title, items sit 10 design dp apart,
 * and the title's weight fills the middle. ActionBarItem maps each key to its composable.
 */
package cn.com.elrotor.mobile.common.actionbar

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarBackComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarCheckAllComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarCitySelectComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarImageLogoComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarNewsPaperComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSearch
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSpacer

/**
 * The top bar of a tab or page, built from the string-array [ActionBarParams.style]: its items in
 * order, left to right — "back", "logo", "title", "city_select", "search", "newspaper",
 * "check_all". The first item sits at the left and the others at the right, unless a "title" item
 * takes the space between. The back button and the title also follow showBackButton/showTitle.
 */
@Composable
fun ActionBarComposable(actionBarParams: ActionBarParams) {
    val context = LocalContext.current
    // Keyed only on the style id, so the array is read once per style, while the filter below runs
    // on every recomposition; toggling showBackButton or showTitle therefore applies without
    // reloading. A style of 0 gives an empty bar, and a lookup that throws gives an empty bar plus
    // a logged warning.
    val items = remember(actionBarParams.style) {
        if (actionBarParams.style == 0) emptyList()
        else runCatching { context.resources.getStringArray(actionBarParams.style).toList() }
            .onFailure { Log.w("ActionBarComposable", "no item array ${actionBarParams.style}", it) }
            .getOrDefault(emptyList())
    }.filter { key ->
        (key != "back" || actionBarParams.showBackButton) && (key != "title" || actionBarParams.showTitle)
    }
    // Comes after the remember call, so the item list is still computed while the bar is hidden.
    if (!actionBarParams.visible.value) return
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.widthDpIntToPx())
                .then(if (actionBarParams.showShadow) Modifier.shadow(1.widthDpIntToPx()) else Modifier)
        ) {
            // The image fills the whole 44 dp box behind the row and is cropped, not stretched, to
            // that size.
            Image(
                painter = painterResource(actionBarParams.backgroundResId),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize()
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.widthDpIntToPx())
                    .padding(horizontal = 13.widthDpIntToPx())
            ) {
                val hasTitle = "title" in items
                items.forEachIndexed { index, key ->
                    ActionBarItem(key, actionBarParams)
                    // Without a title, the keys back, search, newspaper give: back, weighted
                    // spacer, search, 10 dp gap, newspaper. With back, title, search they give:
                    // back, 10 dp gap, title, search, so no gap follows the title or the last
                    // item.
                    if (!hasTitle && index == 0) {
                        Spacer(modifier = Modifier.weight(1f))
                    } else if (index < items.size - 1 && key != "title") {
                        ActionBarSpacer(10, Modifier)
                    }
                }
            }
        }
        // The divider is 1 dp of black at alpha 0x14 (about 8% opacity), drawn below the 44 dp box
        // rather than inside it.
        if (actionBarParams.showDivider) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.widthDpIntToPx())
                    .background(Color(0x14000000))
            )
        }
    }
}

/**
 * An extension on RowScope so the title can take Modifier.weight(1f); when a title is present, no
 * weighted spacer is added, so the title alone gets the row's leftover width.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.ActionBarItem(key: String, params: ActionBarParams) {
    // A key outside this list logs a warning and draws nothing, but it still receives whatever
    // spacing the caller's loop adds after it.
    when (key) {
        "back" -> ActionBarBackComposable()
        "logo" -> ActionBarImageLogoComposable()
        "title" -> VocText(
            text = params.title.value,
            modifier = Modifier.weight(1f),
            color = Color(0xFF222222),
            fontSize = 17.fontSizeSp(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        "city_select" -> ActionBarCitySelectComposable(params)
        "search" -> ActionBarSearch()
        "newspaper" -> ActionBarNewsPaperComposable()
        "check_all" -> ActionBarCheckAllComposable()
        else -> Log.w("ActionBarComposable", "unknown action bar item $key")
    }
}
