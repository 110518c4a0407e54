/*
 * Keeps a stored composable lambda and a matching function, each of which hands one
 * BenReBangViewModel item straight to renderBenReBang.
 */
package com.evnedor.wxhn.newslist.home.views.benshipin

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBenReBangComposableKt1 {
    @JvmField
    val renderItem: @Composable (BenReBangViewModel) -> Unit = { item ->
        renderBenReBang(item)
    }

    @Composable
    fun content(item: BenReBangViewModel) {
        renderBenReBang(item)
    }
}
