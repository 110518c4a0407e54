/*
 * Holds a reusable composable lambda that renders one NewsNormalViewModel by passing it to
 * NewsNormalComposable.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNewsNormalComposableKt1 {

    val renderItem: @Composable (NewsNormalViewModel) -> Unit = { item: NewsNormalViewModel ->
        NewsNormalComposable(item)
    }

}
