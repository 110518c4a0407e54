/*
 * Exposes one stored composable function that draws a single JinRiLaPingItemModel through
 * JinRiLaPingSubListItem.
 */
package com.evnedor.wxhn.newslist.home.views.laping.subview

import androidx.compose.runtime.Composable
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingItemModel

internal object ComposableSingletonsJinRiLaPingSubListComposableKt1 {
    @JvmField
    public val renderItem: @Composable (JinRiLaPingItemModel) -> Unit = { item -> JinRiLaPingSubListItem(item = item) }
}
