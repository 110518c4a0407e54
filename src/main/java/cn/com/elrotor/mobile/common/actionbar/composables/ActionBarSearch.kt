/*
 * Draws the action-bar search icon while showIcon is true and starts search on tap. The image is
 * chosen in order: dark theme takes the bundled dark icon, an empty configured URL takes the
 * bundled light icon, and otherwise the URL from newsTopBg.iconHeadSearch is loaded. The optional
 * tint is applied only when the configured URL is empty, so a downloaded icon keeps its own
 * colors.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.services.SPIInstance
import coil.compose.AsyncImage

/**
 * 顶部搜索图标
 * @param hasIcon 是否使用接口下发的自定义图标
 * @param isHomeTab 是否是首页TAB
 * @param isTopBarEnabled 是否是通栏
 * @param showIcon 是否显示搜索图标
 */
@Composable
fun ActionBarSearch(
    hasIcon: Boolean = true,
    isHomeTab: Boolean = false,
    searchExpanded: MutableState<Boolean> = mutableStateOf(false),
    showIcon:MutableState<Boolean> = mutableStateOf(true),
    isTopBarEnabled: Boolean = true,
    tint: Color? = null,
) {
    // Keyed on both flags because each one can force the empty result, which must be recomputed
    // when either changes.
    val searchIcon = remember(hasIcon, isTopBarEnabled) { derivedStateOf { searchIconUrl(isTopBarEnabled, hasIcon) } }
    val currentNewsStyle = LocalDarkTheme.current
    if (showIcon.value) {
        AsyncImage(
            model = when {
                // Dark theme is checked first, so a configured URL is ignored in dark mode.
                currentNewsStyle -> R.mipmap.ic_topbar_search_dark // 夜间模式默认显示深色背景图标
                searchIcon.value == "" -> R.mipmap.ic_topbar_search
                else -> searchIcon.value
            },
            contentDescription = stringResource(R.string.search_text),
            modifier = Modifier
                .size(20.widthDpIntToPx())
                .padding(2.5.widthDpDoubleToPx())
                .noRippleClickable { openSearch(isHomeTab) },
            colorFilter = if (searchIcon.value == "" && tint != null) ColorFilter.tint(tint) else null
        )
    }
}

/**
 * 搜索-顶部icon url
 */
private fun searchIconUrl(isTopBarEnabled: Boolean, hasIcon: Boolean): String? =
    if (isTopBarEnabled &&
        AppConfigInstance.newsTopStyle.value >= 0 &&
        AppConfigInstance.appConfigData?.newsTopBg?.iconHeadSearch.isNullOrEmpty().not() &&
        hasIcon
    ) {
        // Any failed condition returns "" rather than null; for example, isTopBarEnabled false
        // gives "" and the light bundled icon.
        AppConfigInstance.appConfigData?.newsTopBg?.iconHeadSearch
    } else ""

/**
 * 首页搜索
 */
private fun openSearch(isHomeTab: Boolean) {
    // Outside the main app the legacy entry point is used whatever isHomeTab is.
    if (ComposeBaseApplication.isMainApp) {
        if (isHomeTab) {
            // Only the home tab passes the extra argument 1; other tabs call the overload without
            // it.
            SPIInstance.searchService.startSearch(ComposeBaseApplication.appContext, 1)
        } else {
            SPIInstance.searchService.startSearch(ComposeBaseApplication.appContext)
        }
    } else {
        SPIInstance.searchService.startSearchLegacy(ComposeBaseApplication.appContext)
    }
    // Logged after the search starts, in every branch.
    SPIInstance.analyticsService().onEvent("homepage_search")
}
