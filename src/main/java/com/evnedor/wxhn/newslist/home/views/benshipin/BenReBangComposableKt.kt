@file:JvmName("BenReBangComposableKt")

package com.evnedor.wxhn.newslist.home.views.benshipin

import android.content.Context
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun renderBenReBang(item: BenReBangViewModel) {
    VocAndroidView({ ctx -> createView(item, ctx) })
}

/**
 * Data is bound inside the factory, so it is applied when the view is created.
 */
fun createView(model: BenReBangViewModel, ctx: Context): BenReBangView {
    return BenReBangView(ctx, false).apply {
        setData(model)
    }
}
