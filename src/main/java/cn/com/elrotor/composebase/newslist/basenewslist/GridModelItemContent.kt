/*
 * Renders one model, captured at construction, as a lazy grid item by handing it to the supplied
 * content callback.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

internal class GridModelItemContent(
    private val content: @Composable (model : BaseComposableModel, content: @Composable (model: BaseComposableModel) -> Unit) -> Unit,
    private val model: BaseComposableModel
) {
    @Composable
    fun  LazyGridItemScope.renderModelItem() {
        // lambda1 is passed as the callback's second, inner-content argument.
        content.invoke(this@GridModelItemContent.model,`ComposableSingletons$NewsListComposableKt`.lambda1)
    }
}
