package com.evnedor.wxhn.newslist.home.views.pictureview

import androidx.compose.runtime.Composable

/** Item content that renders a [PictureViewModel] with [PictureComposable]. */
val PictureItemLambda: @Composable (PictureViewModel) -> Unit = { item ->
    PictureComposable(item)
}
