/*
 * Stateless entry that forwards a BannerViewModel to BannerComposableContent, as BannerViewContent
 * also does.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.runtime.Composable

/**
 * 首页 Banner Compose 组件统一入口。
 */
object BannerComposableItemContent {
    @Composable
    fun Content(item: BannerViewModel) {
        BannerComposableContent(item)
    }
}
