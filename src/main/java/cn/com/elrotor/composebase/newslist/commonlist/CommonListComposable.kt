/*
 * Builds vertical lists with pull-to-refresh and load-more from a model's data list, shown inside
 * Tips, which receives the model's view status, a retry callback and its error message.
 * CommonListComposable can wrap LoadMoreLazyColumn in a SwipeRefreshLayout. LoadMoreLazyColumn
 * draws each item through a service looked up by the item's class name and shows a spinner while
 * more data remains. It also passes its scroll state, with a next-page callback, to
 * loadMoreListHandler. The commonListComposable overloads first resolve paired colour parameters,
 * where the first one that is not Unspecified wins. When a text colour results, they provide it as
 * LocalContentColor around the list.
 */
package cn.com.elrotor.composebase.newslist.commonlist

import android.os.Build
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.newslist.basenewslist.composables.loadMoreListHandler
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader
import cn.com.elrotor.composebase.tips.Tips

/**
 * Both retry from Tips and a pull gesture call the model's refresh(), so the two reload through
 * the same path.
 */
@Composable
fun CommonListComposable(
    tempComposableModel: MvvmBaseComposableModel<BaseComposableModel>,
    state: LazyListState = rememberLazyListState(),
    showPullRefreshWithLoadMoreIndicator: Boolean = true,
    backgroundColor: Color = Color.Unspecified,
    headerColor: Color = Color.Black,
    dividerColor: Color = Color.Unspecified
) {
    Tips(
        tempComposableModel.viewStatus,
        { tempComposableModel.refresh() },
        { tempComposableModel.errorMessage },
        false,
        true,
        backgroundColor = backgroundColor
    ) {
        if (showPullRefreshWithLoadMoreIndicator) {
            // isRefreshing is read from the model on each recomposition, so the header follows the
            // model's refresh state rather than keeping a local flag.
            SwipeRefreshLayout(
                isRefreshing = tempComposableModel.isRefreshing(),
                onRefresh = { tempComposableModel.refresh() },
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                indicator = {
                    if (ComposeBaseApplication.isXhn &&  Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The Lottie header is used only when ComposeBaseApplication.isXhn is set
                        // and the device runs API 28 (P) or newer; every other case falls back to
                        // the classic header tinted with headerColor.
                        XhnLottieRefreshHeader(it)
                    } else {
                        ClassicRefreshHeader(it, headerColor)
                    }
                } ,
            ) {
                LoadMoreLazyColumn(tempComposableModel, state, dividerColor)
            }
        } else {
            // Without the wrapper the same column is drawn, but with no pull gesture or refresh
            // header; retry from Tips remains the only way to refresh.
            LoadMoreLazyColumn(tempComposableModel, state, dividerColor)
        }
    }
}

/**
 * 构建一个可以加载更多的纵向列表
 * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
 * @param tempComposableModel MvvmBaseComposableModel<BaseComposableModel>
 * @param state LazyListState
 * @return Unit
 */
@Composable
fun LoadMoreLazyColumn(tempComposableModel: MvvmBaseComposableModel<BaseComposableModel>, state: LazyListState = rememberLazyListState(), dividerColor: Color = Color.Unspecified) {
    // contentType is the item's class name, so the lazy list reuses compositions only between
    // items of the same class. An item whose service lookup yields null draws nothing, yet it
    // still gets a divider when dividerColor is set.
    LazyColumn(modifier = Modifier
        .fillMaxSize(),
    state = state,
    content = {
        items(items = tempComposableModel.dataList, contentType = { it.javaClass.name }) { item ->
            NewsListComposableServiceManager.getService(item.javaClass.name)?.ComposableItem(item)
            // A given divider colour draws a line under each item.
            if (dividerColor != Color.Unspecified) {
                HorizontalDivider(color = dividerColor)
            }
        }
        // 还有下一页时在列表底部显示加载中
        if(tempComposableModel.hasMoreData()){
            // The spinner is appended as the last item only while hasMoreData() is true at
            // composition time, so it disappears once the final page has arrived.
            item {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp
                )
            }
        }
    }
    )
    // The handler receives the same state object that drives the LazyColumn, so it sees the real
    // scroll position; its callback asks the model for the next page.
    loadMoreListHandler(state,{ tempComposableModel.loadNextPage() })
}

/**
 * [CommonListComposable] for a model of any item type: [progressColor] tints the refresh
 * header, [containerColor] (or [backgroundColor]) fills the page, and [contentColor] (or
 * [emptyTextColor]) is the colour of the texts that take the content colour; a given
 * [dividerColor] draws a line under each item.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T : BaseComposableModel> commonListComposable(
    model: MvvmBaseComposableModel<T>,
    backgroundColor: Color = Color.Unspecified,
    progressColor: Color = Color.Black,
    emptyTextColor: Color = Color.Unspecified,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    state: LazyListState = rememberLazyListState(),
    dividerColor: Color = Color.Unspecified
) {
    // For example, contentColor Unspecified and emptyTextColor Red give Red; if both are
    // Unspecified, no colour is provided at all.
    val textColor = if (contentColor != Color.Unspecified) contentColor else emptyTextColor
    // The list is built as a lambda so the same content can be placed either inside the
    // CompositionLocalProvider or directly.
    val list: @Composable () -> Unit = {
        CommonListComposable(
            model as MvvmBaseComposableModel<BaseComposableModel>,
            state,
            backgroundColor = if (containerColor != Color.Unspecified) containerColor else backgroundColor,
            headerColor = progressColor,
            dividerColor = dividerColor
        )
    }
    if (textColor != Color.Unspecified) {
        androidx.compose.runtime.CompositionLocalProvider(androidx.compose.material3.LocalContentColor provides textColor, content = list)
    } else {
        list()
    }
}

/**
 * This extension forwards only the five colours. The list therefore gets a freshly remembered
 * LazyListState and no divider.
 */
@JvmName("commonListComposableOf")
@Composable
fun <T : BaseComposableModel> MvvmBaseComposableModel<T>.commonListComposable(
    backgroundColor: Color = Color.Unspecified,
    progressColor: Color = Color.Black,
    emptyTextColor: Color = Color.Unspecified,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified
) = commonListComposable(this, backgroundColor, progressColor, emptyTextColor, containerColor, contentColor)

/**
 * [CommonListComposable] for a news-list view model: its items drawn by their registered
 * services on [containerColor] (or [backgroundColor]), [dateColor] (or [emptyTextColor]) for the
 * texts that take the content colour.
 */
@Composable
fun commonListComposable(
    viewModel: BaseNewsListViewModel,
    backgroundColor: Color = Color.Unspecified,
    emptyTextColor: Color = Color.Unspecified,
    containerColor: Color = Color.Unspecified,
    dateColor: Color = Color.Unspecified,
) {
    // The visibility state is remembered once as ON_RESUMED and is never changed here, so
    // NewsListComposable always sees the list as resumed.
    val visible = remember { mutableStateOf(ComposableStatus.ON_RESUMED) }
    val background = if (containerColor != Color.Unspecified) containerColor else backgroundColor
    val textColor = if (dateColor != Color.Unspecified) dateColor else emptyTextColor
    // Each item is drawn simply by invoking the content callback that NewsListComposable passes
    // for it.
    val list: @Composable () -> Unit = {
        NewsListComposable(viewModel = viewModel, isVisible = visible, background = background) { item, content -> content(item) }
    }
    if (textColor != Color.Unspecified) {
        // Material3 components that use the default content colour, such as Text without an
        // explicit colour, pick up textColor inside this scope.
        androidx.compose.runtime.CompositionLocalProvider(androidx.compose.material3.LocalContentColor provides textColor, content = list)
    } else {
        list()
    }
}

/** The name a list item is typed and drawn by: its model's class name. */
fun getClassName(model: BaseComposableModel): String = model.javaClass.name
