/*
 * Builds a full-size lazy column that holds exactly one item, the placeholder from
 * CompositeSearchFragmentItemContent, centred on both axes.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object CompositeSearchFragmentListContent {

    /**
     * Kept public so another LazyColumn can add the same items to its own scope.
     */
    fun buildLazyColumn(lazyListScope: LazyListScope) {
        lazyListScope.addLazyItems()
    }

    private fun LazyListScope.addLazyItems() {
        item {
            // run puts the object in scope so its LazyItemScope extension can be called with this
            // item's scope as the receiver.
            CompositeSearchFragmentItemContent.run { ItemContent() }
        }
    }

    @Composable
    fun ListContent() {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Here this is the LazyColumn's LazyListScope.
            buildLazyColumn(this)
        }
    }
}
