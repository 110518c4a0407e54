/*
 * Builds the bottom bar's look for the light and the dark theme. Both share the same icon maps and
 * a 24×24 size for every tab, and differ only in background and text colours. The icon maps are
 * rebuilt, and their icon getters called again, on each call of lightVisualConfig or
 * darkVisualConfig, while the size map is built once. No tab has a selected Lottie.
 */
package cn.com.elrotor.splash.mainpage.utils

import android.util.Size
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.splash.mainpage.svgresources.IconTabMediaOff
import cn.com.elrotor.splash.mainpage.svgresources.IconTabServiceOff
import cn.com.elrotor.splash.mainpage.svgresources.IconTabServiceOn
import cn.com.elrotor.splash.mainpage.svgresources.getIconTabXhncloudOff
import cn.com.elrotor.splash.mainpage.svgresources.getIconTabXhncloudOn
import cn.com.elrotor.splash.mainpage.svgresources.getIconTabXiangwenOff
import cn.com.elrotor.splash.mainpage.svgresources.getIconTabXiangwenOn
import cn.com.elrotor.splash.mainpage.svgresources.getIconXhnTabNewsOff
import cn.com.elrotor.splash.mainpage.svgresources.getIconXhnTabNewsOn
import com.evnedor.wxhn.activity.R

/**
 * Built once from XhnTabId.entries, so a tab added to the enum gets a 24×24 size here with no
 * further change.
 */
private val tabIconSizes: Map<XhnTabId, Size> = XhnTabId.entries.associateWith { Size(24, 24) }

/**
 * Values mix drawable resource ids and icon objects, hence the Any type; whatever reads the map
 * gets both kinds.
 */
private fun selectedTabIcons(): Map<XhnTabId, Any> = mapOf(
    XhnTabId.News to getIconXhnTabNewsOn(),
    XhnTabId.ShiTing to R.drawable.startup_tab_media_on,
    XhnTabId.XhnCloud to getIconTabXhncloudOn(),
    XhnTabId.Service to IconTabServiceOn,
    XhnTabId.XiangWen to getIconTabXiangwenOn(),
    XhnTabId.My to R.drawable.startup_tab_my_on,
)

/**
 * A tab's off icon need not be the same kind as its on icon: ShiTing is a drawable id when
 * selected but an icon object here.
 */
private fun unselectedTabIcons(): Map<XhnTabId, Any> = mapOf(
    XhnTabId.News to getIconXhnTabNewsOff(),
    XhnTabId.ShiTing to IconTabMediaOff,
    XhnTabId.XhnCloud to getIconTabXhncloudOff(),
    XhnTabId.Service to IconTabServiceOff,
    XhnTabId.XiangWen to getIconTabXiangwenOff(),
    XhnTabId.My to R.drawable.startup_tab_my_off,
)

/**
 * Bottom bar look in the light theme.
 */
fun lightVisualConfig(): XhnTabVisualConfig = XhnTabVisualConfig(
    backgroundColor = Color.White,
    selectedTextColor = Color(0xFFE4322B),
    unselectedTextColor = Color(0xFF666666),
    selectedIcons = selectedTabIcons(),
    unselectedIcons = unselectedTabIcons(),
    selectedLotties = emptyMap(),
    iconSizes = tabIconSizes,
)

/**
 * Bottom bar look in the dark theme.
 */
fun darkVisualConfig(): XhnTabVisualConfig = XhnTabVisualConfig(
    backgroundColor = Color(0xFF131317),
    selectedTextColor = Color(0xFFFF5A50),
    unselectedTextColor = Color(0xFF999999),
    selectedIcons = selectedTabIcons(),
    unselectedIcons = unselectedTabIcons(),
    selectedLotties = emptyMap(),
    iconSizes = tabIconSizes,
)
