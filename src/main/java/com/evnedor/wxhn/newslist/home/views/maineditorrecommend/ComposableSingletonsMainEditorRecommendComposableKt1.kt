/*
 * Exposes one shared composable lambda, held once in this object, that renders
 * MainEditorRecommendComposable for the EditorViewModel it receives.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel

object ComposableSingletonsMainEditorRecommendComposableKt1 {
    @JvmField
    val editorItemContent: @Composable (EditorViewModel) -> Unit = { editorViewModel ->
        MainEditorRecommendComposable(editorViewModel)
    }
}
