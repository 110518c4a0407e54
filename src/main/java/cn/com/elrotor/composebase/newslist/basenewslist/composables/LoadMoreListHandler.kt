/*
 * Offers a plain spinner row and effects that watch a lazy list's or grid's layout. The watched
 * value is true once the last visible index is within LOAD_MORE_AHEAD of the end.
 * distinctUntilChanged and filter turn it into an edge, so the callback runs when the value turns
 * true, not on every layout while it stays true. If a newly loaded page still leaves the last
 * visible item that close to the end, the value never turns false, and no further call comes until
 * it does.
 */
package cn.com.elrotor.composebase.newslist.basenewslist.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/** Items from the end of a list at which the next page is asked for. */
private const val LOAD_MORE_AHEAD = 2

/** The "loading more" row at the end of a list that has another page. */
@Composable
fun LoadMoreListHandler() {
    Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
    }
}

/** Calls [onLoadMore] once each time the list is scrolled near its end. */
@Composable
fun LoadMoreListHandler(listState: LazyListState, onLoadMore: () -> Unit) {
    // rememberUpdatedState lets the running effect call the newest lambda without restarting when
    // the caller passes a new one.
    val loadMore = rememberUpdatedState(onLoadMore)
    LaunchedEffect(listState) {
        snapshotFlow {
            val info = listState.layoutInfo
            // An empty visible list gives -1.
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            // With 10 items the threshold is 10 - 1 - 2 = 7, so a last visible index of 7
            // triggers. The count check matters: with 0 items, -1 >= -3 would otherwise be true.
            info.totalItemsCount > 0 && last >= info.totalItemsCount - 1 - LOAD_MORE_AHEAD
        }.distinctUntilChanged().filter { it }.collect { loadMore.value() }
    }
}

/**
 * The same rule applied to a lazy grid's layout info.
 */
@Composable
fun LoadMoreListHandler(lazyGridState: LazyGridState, loadMore: () -> Unit) {
    val onLoadMore = rememberUpdatedState(loadMore)
    LaunchedEffect(lazyGridState) {
        snapshotFlow {
            val info = lazyGridState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            info.totalItemsCount > 0 && last >= info.totalItemsCount - 1 - LOAD_MORE_AHEAD
        }.distinctUntilChanged().filter { it }.collect { onLoadMore.value() }
    }
}

/**
 * The JvmName is needed because on the JVM this extension would have the same parameters as
 * LoadMoreListHandler(listState, onLoadMore).
 */
@Composable
@JvmName("listStateLoadMoreListHandler")
fun LazyListState.LoadMoreListHandler(onLoadMore: () -> Unit) = LoadMoreListHandler(this, onLoadMore)

@Composable
fun loadMoreListHandler(listState: LazyListState, onLoadMore: () -> Unit) = LoadMoreListHandler(listState, onLoadMore)
