@file:JvmName("BenReBangComposableKt")

package com.evnedor.wxhn.newslist.home.views.benshipin

import android.content.Context
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocAndroidView
import com.evnedor.wxhn.newslist.home.views.corenews.CoreNewsModel

@Composable
fun renderBenReBang(item: CoreNewsModel) {
    VocAndroidView({ ctx -> createView(item, ctx) }, update = { it.setData(item) })
}

/**
 * Data is bound inside the factory, so it is applied when the view is created; update binds a
 * new item on recomposition.
 */
fun createView(model: CoreNewsModel, ctx: Context): BenReBangView {
    return BenReBangView(ctx, false).apply {
        setData(model)
    }
}
