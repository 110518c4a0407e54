/*
 * Keeps a stored composable lambda and an equivalent composable function, each rendering one
 * BenKeRec item through BenKeRecComposable.
 */
package com.evnedor.wxhn.newslist.home.views.benke

import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec

internal object ComposableSingletonsBenKeRecComposableKt1 {
    @JvmField
    val lambda1Instance: @Composable (BenKeRec) -> Unit = { item ->
        BenKeRecComposable(item)
    }

    @Composable
    fun content(item: BenKeRec) {
        BenKeRecComposable(item)
    }
}
