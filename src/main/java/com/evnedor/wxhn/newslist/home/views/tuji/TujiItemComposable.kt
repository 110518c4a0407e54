/*
 * Wraps TujiComposable as a lambda that renders one TujiViewModel item.
 */
package com.evnedor.wxhn.newslist.home.views.tuji

import androidx.compose.runtime.Composable

class TujiItemComposable {
    val content: @Composable (TujiViewModel) -> Unit = { item ->
        TujiComposable(item)
    }
}
