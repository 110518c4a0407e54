/*
 * Supplies the load-more grid item, which is shown only while the view model reports more data.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler

internal class LoadMoreContent(
    val viewModel: BaseNewsListViewModel,
) {
    @Composable
    fun LazyGridItemScope.renderLoadMore() {
        // When hasMore() is false, the item emits nothing.
        if (viewModel.hasMore()) {
            LoadMoreListHandler()
        }
    }
}
