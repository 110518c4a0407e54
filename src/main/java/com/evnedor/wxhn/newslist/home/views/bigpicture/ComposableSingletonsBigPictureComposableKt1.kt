/*
 * Keeps a stored composable lambda and a matching function, each of which renders one
 * BigPictureViewModel through renderBigPicture.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBigPictureComposableKt1 {
    @JvmField
    val renderItem: @Composable (BigPictureViewModel) -> Unit = { item ->
        renderBigPicture(item)
    }

    @Composable
    fun content(item: BigPictureViewModel) {
        renderBigPicture(item)
    }
}
