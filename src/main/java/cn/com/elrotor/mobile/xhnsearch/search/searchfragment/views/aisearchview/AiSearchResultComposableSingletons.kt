/*
 * Exposes the AI search result card as a reusable composable lambda that takes its view model.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview

import androidx.compose.runtime.Composable

val aiSearchResultLambda: @Composable (AiSearchResultViewModel) -> Unit = { item ->
    AiSearchResultCard(item = item)
}
