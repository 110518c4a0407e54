/*
 * Renders a sticky header for one model, fixed at construction, by passing it to the content
 * callback with lambda2 as its inner content.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

internal class StickyHeaderContent(
    private val content: @Composable (model : BaseComposableModel, content: @Composable (model: BaseComposableModel) -> Unit) -> Unit,
    private val model: BaseComposableModel
) {
    @Composable
    fun LazyItemScope.renderStickyHeader(index: Int) {
        // The qualified this picks the class's stored model rather than one from a receiver.
        content.invoke(this@StickyHeaderContent.model,`ComposableSingletons$NewsListComposableKt`.lambda2)
    }
}
