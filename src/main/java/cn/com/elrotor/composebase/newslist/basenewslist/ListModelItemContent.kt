/*
 * Renders one model, fixed at construction, as a lazy list item by passing it to the content
 * callback.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

internal class ListModelItemContent(
    private val content: @Composable (model : BaseComposableModel, content: @Composable (model: BaseComposableModel) -> Unit) -> Unit,
    private val model: BaseComposableModel
) {
    @Composable
    fun LazyItemScope.ListModelItemContent() {
        // The qualified this selects the class's stored model, and lambda3 becomes the inner
        // content.
        content.invoke(this@ListModelItemContent.model,`ComposableSingletons$NewsListComposableKt`.lambda3)
    }
}
