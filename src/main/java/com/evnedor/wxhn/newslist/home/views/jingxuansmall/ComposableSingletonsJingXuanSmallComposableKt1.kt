/*
 * Exposes one stored composable function that renders a JingXuanSmallViewModel through
 * JingXuanSmallComposable.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuansmall

import androidx.compose.runtime.Composable

internal object ComposableSingletonsJingXuanSmallComposableKt1 {
    @JvmField
    public val renderItem: @Composable (JingXuanSmallViewModel) -> Unit = { item -> JingXuanSmallComposable(item = item) }
}
