/*
 * Exposes one stored composable function that renders a JinRiLaPingComposableModel as a
 * JinRiLaPingCarousel.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import androidx.compose.runtime.Composable

internal object ComposableSingletonsJinRiLaPingComposableKt1 {
    @JvmField
    public val renderItem: @Composable (JinRiLaPingComposableModel) -> Unit = { item -> JinRiLaPingCarousel(item = item) }
}
