/*
 * Wraps search result item content so that, only in dark mode, descendants read a semantic colour
 * set that has search-specific resource colours swapped in.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource

import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.xhnsearch.R

/**
 * 资讯类搜索结果条目的深色主题覆盖.
 *
 * 浅色模式下 `LocalDarkTheme` 为 false 时直接调用 [content], 不做任何 provide 包装.
 *
 * 深色模式下覆盖以下字段:
 * - `color` / `menuItemBg` ← `xhn_search_surface`
 * - `textPrimary` ← `xhn_search_text_primary`
 * - `textMuted` ← `xhn_search_text_muted`
 * - `divider` ← `xhn_search_divider`
 */
@Composable
fun SearchResultItemTheme(content: @Composable () -> Unit) {
    if (!LocalDarkTheme.current) {
        content()
        return
    }
    val surface = colorResource(R.color.xhn_search_surface)
    val fallback = LocalSemanticColors.current
    // The copy starts from the colours already provided above this point, so every field not named
    // here keeps its inherited value instead of being reset.
    val override = fallback.copy(
        color = surface,
        menuItemBg = surface,
        textPrimary = colorResource(R.color.xhn_search_text_primary),
        textMuted = colorResource(R.color.xhn_search_text_muted),
        divider = colorResource(R.color.xhn_search_divider),
    )
    // The override reaches only the composables inside content; parents and siblings still read
    // the outer LazySemanticColors value.
    CompositionLocalProvider(LocalSemanticColors provides override) { content() }
}
