package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale

/**
 * Banner 统一布局配置。
 */
data class BannerLayoutConfig(
    val aspectRatio: Float,
    val scale: ContentScale = ContentScale.Crop,
    val bannerWrapperPadding: PaddingValues = PaddingValues(),
    val viewPagerPadding: PaddingValues = PaddingValues(),
    val clipShape: Shape? = null,
    val pageTransition: BannerPageTransition = BannerPageTransition.NORMAL,
    val indicatorStyle: BannerIndicatorStyle = BannerIndicatorStyle.DEFAULT_DOT,
    val indicatorAlignment: Alignment = Alignment.Center,
    val showTitle: Boolean = true,
    val showAdCenterLabel: Boolean = false,
    val showBottomDivider: Boolean = false,
)
