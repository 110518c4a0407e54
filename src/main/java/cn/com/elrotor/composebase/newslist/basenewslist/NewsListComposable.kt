/*
 * Renders a news list from a BaseNewsListViewModel. NewsListComposable loads the first page once,
 * starts a delayed refresh when the page resumes after the view model's refresh interval, and
 * wraps the list in Tips and, when enabled, SwipeRefreshLayout. NewsListComposableContent feeds
 * the view model's dataList into VocRecycler, adds a load-more footer while hasMore() is true, and
 * hands scrolling to LoadMoreListHandler for the next page. Each row goes through the caller's
 * wrapper and then NewsListComposableItem, which draws it with the service registered for its
 * class. FpsMonitor is a standalone frame-rate label.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import kotlinx.coroutines.delay

/**
 * Shows a red frame-rate label that updates every fifth frame; the three counters are remembered
 * so they survive recomposition.
 */
@Composable
fun FpsMonitor(modifier: Modifier) {
    var frameCount by remember { mutableStateOf(0) }
    var fps by remember { mutableStateOf(0) }
    var lastFrameTime by remember { mutableStateOf(0L) }
    VocText(
        text = "Fps: $fps",
        modifier = modifier.width(60.dp),
        color = Color.Red,
        style = MaterialTheme.typography.bodySmall
    )
    // Keyed on Unit, so the loop starts once when the label enters composition and is cancelled
    // when it leaves; withFrameNanos suspends until each frame and gives its timestamp in
    // nanoseconds.
    LaunchedEffect(Unit) {
        while (true) {
            withFrameNanos { frameTime ->
                frameCount++
                // 每 5 帧根据耗时计算一次帧率
                if (frameCount == 5) {
                    // Five frames divided by the elapsed time: if five frames take 83,333,333 ns,
                    // 5,000,000,000 / 83,333,333 gives 60.
                    fps = (5_000_000_000L / ((frameTime - lastFrameTime))).toInt()
                    lastFrameTime = frameTime
                    frameCount = 0
                }
            }
        }
    }
}

/**
 * isVisible is read on each recomposition for the automatic refresh; the list and grid states
 * default to remembered states but can be hoisted by the caller.
 */
@Composable
fun NewsListComposable(
    space: Dp = 0.dp,
    viewModel: BaseNewsListViewModel,
    params: NewsListParams? = null,
    isVisible: State<ComposableStatus>,
    lazyListState: LazyListState = rememberLazyListState(),
    lazyGridState: LazyGridState = rememberLazyGridState(),
    refreshEnable: Boolean = true,
    header: (@Composable () -> Unit)? = null,
    errTips: (@Composable () -> Unit)? = null,
    background: Color = Color.Unspecified,
    headerWidgetBackground: Color = Color.Black,
    lazyColumnItemWrapper: @Composable (BaseComposableModel, @Composable (BaseComposableModel) -> Unit) -> Unit,
) {
    // 轻刷：距上次刷新超过间隔且页面处于 resume 状态时，延迟后自动刷新
    if (viewModel.lastRefreshTime > 0 && System.currentTimeMillis() - viewModel.lastRefreshTime > viewModel.refreshInterval() && isVisible.value == ComposableStatus.ON_RESUMED) {
        // The constant key launches this once each time the condition turns true and the effect
        // enters composition; if the condition turns false, the effect leaves composition and its
        // pending delay is cancelled.
        LaunchedEffect(true) {
            delay(500)
            viewModel.refresh()
        }
    }
    // 列表第一次显示时加载第一页
    LaunchedEffect(viewModel) {
        // Keyed on viewModel, so it runs again only when a different view model is passed, not on
        // every recomposition.
        viewModel.loadInitial()
    }
    XhnTheme {
        val scope = rememberCoroutineScope()
        // Reassigned on every recomposition with the same remembered scope; work the view model
        // launches in it is cancelled when this composable leaves composition.
        viewModel.composeScope = scope
        val newsData = viewModel.dataList
        val tipsStatus = viewModel.tipsStatus
        // Tips gets the tips status, a retry action that refreshes, a provider for the channel id,
        // the pull-refresh flags, the optional error view and the background, with the list as its
        // content.
        Tips(
            tipsStatus,
            { viewModel.refresh() },
            { viewModel.channelId },
            refreshEnable,
            params?.enablePullRefresh ?: false,
            errTips,
            background) {
            // Built once as a lambda so the same list can be passed to SwipeRefreshLayout or
            // called directly.
            val content: @Composable () -> Unit = {
                NewsListComposableContent(
                    viewModel = viewModel,
                    space = space,
                    lazyListState = lazyListState,
                    lazyGridState = lazyGridState,
                    header = header,
                    newsData = newsData,
                    headerWidgetBackground = headerWidgetBackground,
                    lazyColumnItemWrapper = lazyColumnItemWrapper,
                )
            }
            // 下拉刷新
            if (refreshEnable && params?.enablePullRefresh == true) {
                // Pull refresh needs both refreshEnable and params.enablePullRefresh; with null
                // params it stays off. isRefreshing() is read on recomposition to drive the
                // indicator.
                SwipeRefreshLayout(
                    isRefreshing = viewModel.isRefreshing(),
                    onRefresh = { viewModel.refresh() },
                    indicator = { RefreshHeaderContent(headerWidgetBackground, null).showRefreshHeader(it) },
                    content = content,
                )
            } else {
                content()
            }
        }
    }
}

@Composable
private fun NewsListComposableContent(
    viewModel: BaseNewsListViewModel,
    space: Dp,
    lazyListState: LazyListState,
    lazyGridState: LazyGridState,
    header: (@Composable () -> Unit)?,
    newsData: SnapshotStateList<BaseComposableModel>,
    headerWidgetBackground: Color,
    lazyColumnItemWrapper: @Composable (BaseComposableModel, @Composable (BaseComposableModel) -> Unit) -> Unit
) {
    // Always single-column here; the footer appears only while hasMore() returns true at
    // recomposition.
    VocRecycler(
        items = newsData,
        isList = true,
        header = header,
        space = space,
        backgroundColor = headerWidgetBackground,
        lazyListState = lazyListState,
        lazyGridState = lazyGridState,
        footer = if (viewModel.hasMore()) {
            { LoadMoreListHandler() }
        } else null,
    ) { item ->
        lazyColumnItemWrapper(item) {
            // The wrapper receives this drawing lambda and decides where, and whether, to call it
            // for the item.
            NewsListComposableItem(
                it,
                list = newsData,
                channel = viewModel,
            )
        }
    }
    // Given the same lazyListState as the column above, with loadNextPage as the action that
    // requests the next page.
    LoadMoreListHandler(lazyListState) { viewModel.loadNextPage() }
}

/**
 * 列表条目：按条目的类名找到注册的条目组件来画，没有注册的类不画。
 */
@Composable
fun NewsListComposableItem(
    item: BaseComposableModel,
    list: List<BaseComposableModel>,
    channel: BaseNewsListViewModel,
) {
    // The lookup key is the fully qualified runtime class name, so the registration must use that
    // exact class.
    val service = NewsListComposableServiceManager.findService(item::class.java.name)
    service?.ComposableItem(item)
}

/**
 * 列表容器：[isList] 为 true 时是单列 LazyColumn，否则是两列网格；[header] 在最前，[footer] 在最后，
 * 条目之间留 [space] 的间距。
 */
@Composable
fun VocRecycler(
    items: List<BaseComposableModel>,
    isList: Boolean,
    header: (@Composable () -> Unit)? = null,
    space: Dp = 0.dp,
    backgroundColor: Color = Color.Unspecified,
    lazyListState: LazyListState = rememberLazyListState(),
    lazyGridState: LazyGridState = rememberLazyGridState(),
    footer: (@Composable () -> Unit)? = null,
    content: @Composable (BaseComposableModel) -> Unit,
) {
    // Both branches lay out the header, the items and the footer in the same order.
    if (isList) {
        LazyColumn(state = lazyListState, verticalArrangement = Arrangement.spacedBy(space)) {
            if (header != null) {
                item(contentType = "header") {
                    // The header is stretched to full width so the background color covers the
                    // whole row.
                    Box(Modifier.fillMaxWidth().background(backgroundColor)) { header() }
                }
            }
            // No keys are given, so items are identified by their position.
            items(items) { content(it) }
            if (footer != null) {
                item(contentType = "footer") { footer() }
            }
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = lazyGridState,
            verticalArrangement = Arrangement.spacedBy(space),
            horizontalArrangement = Arrangement.spacedBy(space),
        ) {
            if (header != null) {
                // maxLineSpan makes the header and footer each take a whole row: with five items,
                // the grid shows the header, then rows of 2, 2 and 1, then the footer.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Box(Modifier.fillMaxWidth().background(backgroundColor)) { header() }
                }
            }
            items(items) { content(it) }
            if (footer != null) {
                item(span = { GridItemSpan(maxLineSpan) }) { footer() }
            }
        }
    }
}
