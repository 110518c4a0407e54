/*
 * Renders the item at index i through the content callback, with lambda5 as its inner content.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

internal class ItemContent(
    private val items: List<Any>,
    private val content: @Composable (model : BaseComposableModel, content: @Composable (model: BaseComposableModel) -> Unit) -> Unit
){
    @Composable
    fun LazyItemScope.renderItem(i: Int) {
        // Items read here must be BaseComposableModel, or the cast throws ClassCastException; i
        // must be within the bounds of items.
        val model = items[i] as BaseComposableModel
        content.invoke(model,`ComposableSingletons$NewsListComposableKt`.lambda5)
    }
}
