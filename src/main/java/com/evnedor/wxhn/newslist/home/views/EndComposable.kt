/*
 * Shows the view-based EndView inside Compose by building it through VocAndroidView's factory
 * lambda.
 */
package com.evnedor.wxhn.newslist.home.views

import android.content.Context
import android.widget.LinearLayout

import androidx.compose.runtime.Composable

import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.mobile.common.commonview.endview.EndView
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel

/**
 * Holds EndComposable as a function value that can be passed within the module.
 */
internal val endComposableContent: @Composable (EndViewModel) -> Unit = { item ->
    EndComposable(item)
}

@Composable
fun EndComposable(item: EndViewModel) {
    VocAndroidView({ ctx: Context -> buildEndView(item, ctx) })
}

/**
 * Full width and wrap-content height. The model is set once, when this factory creates the view.
 */
private fun buildEndView(model: EndViewModel, ctx: Context): EndView =
    EndView(ctx, false).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        setData(model)
    }
