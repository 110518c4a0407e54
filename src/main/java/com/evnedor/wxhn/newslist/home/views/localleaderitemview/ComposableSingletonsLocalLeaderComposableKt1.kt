/*
 * Exposes one stored composable function that renders a LocalLeaderItemViewModel through
 * LocalLeaderComposable.
 */
package com.evnedor.wxhn.newslist.home.views.localleaderitemview

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLocalLeaderComposableKt1 {
    @JvmField
    public val renderItem: @Composable (LocalLeaderItemViewModel) -> Unit = { item -> LocalLeaderComposable(item = item) }
}
