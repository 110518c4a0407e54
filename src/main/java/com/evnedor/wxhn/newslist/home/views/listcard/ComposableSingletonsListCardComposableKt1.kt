/*
 * Exposes one stored composable function that renders a ListcardViewModel through
 * ListCardComposable, with an opt-in to the experimental foundation API.
 */
package com.evnedor.wxhn.newslist.home.views.listcard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable

internal object ComposableSingletonsListCardComposableKt1 {
    @OptIn(ExperimentalFoundationApi::class)
    @JvmField
    public val renderItem: @Composable (ListcardViewModel) -> Unit = { item -> ListCardComposable(item = item) }
}
