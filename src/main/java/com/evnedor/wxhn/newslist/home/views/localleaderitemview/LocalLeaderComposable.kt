/*
 * Embeds a LocalLeaderItemView in Compose. The factory builds the view once and fills it with the
 * item's data. Each update binds the item again and applies the dark flag and four theme colors,
 * which are converted to ARGB ints first.
 */
package com.evnedor.wxhn.newslist.home.views.localleaderitemview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors

@Composable
fun LocalLeaderComposable(item: LocalLeaderItemViewModel) {
    // Both theme values come from composition locals, so update gives the view whichever theme is
    // current when it runs.
    val colorsState = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    VocAndroidView(factory = { ctx ->
        LocalLeaderItemView(ctx, false).apply {
            // Data is bound here and again in update, together with colors.
            setData(item)
        }
    }, update = { view ->
        view.setData(item)
        view.applyColors(
            isDark,
            colorsState.pageBackground.toArgb(),
            colorsState.textPrimary.toArgb(),
            colorsState.textSecondary.toArgb(),
            colorsState.divider.toArgb()
        )
    })
}
