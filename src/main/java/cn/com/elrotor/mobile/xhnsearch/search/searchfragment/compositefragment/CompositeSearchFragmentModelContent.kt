/*
 * Passes the model and the content lambda straight to searchResultItem and adds no behaviour of
 * its own, so the output depends entirely on that function.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment

import androidx.compose.runtime.Composable

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common.searchResultItem

object CompositeSearchFragmentModelContent {
    @Composable
    fun ModelContent(model: BaseComposableModel, content: @Composable (BaseComposableModel) -> Unit) {
        searchResultItem(model, content)
    }
}
