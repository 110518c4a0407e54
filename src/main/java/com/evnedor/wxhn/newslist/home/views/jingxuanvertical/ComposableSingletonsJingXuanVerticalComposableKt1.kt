/*
 * Exposes one stored composable function that renders a JingXuanVerticalViewModel through
 * JingXuanVerticalComposable.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuanvertical

import androidx.compose.runtime.Composable

internal object ComposableSingletonsJingXuanVerticalComposableKt1 {
    @JvmField
    public val renderItem: @Composable (JingXuanVerticalViewModel) -> Unit = { item -> JingXuanVerticalComposable(item = item) }
}
