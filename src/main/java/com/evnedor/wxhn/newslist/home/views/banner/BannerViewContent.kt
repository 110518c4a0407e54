/*
 * Class wrapper that holds one BannerViewModel and renders it with BannerComposableContent.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.runtime.Composable

/**
 * Banner View 的 Compose 内容。
 */
class BannerViewContent(
    private val model: BannerViewModel,
) {
    @Composable
    fun Content() {
        BannerComposableContent(model)
    }
}
