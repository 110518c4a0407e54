/*
 * Shows a paged news list for one topic, with its title, ids, source and layout style read from
 * the launching Intent. initViewModel must run first: it reads the extras, builds NewsListParams
 * from them and gets a NewsListWithBannerComposableModel keyed by those values. ComposableContent
 * then draws the ActionBar above Content. Content filters the model's dataList into list items and
 * lays them out by listStyle inside status tips and pull-to-refresh, and it asks for the next page
 * when the list is scrolled. The lifecycle overrides pass pause and resume to the model and clear
 * its listener on destroy.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableWrapper
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.zhuanti.utils.ZhuantiUtil
import com.evnedor.wxhn.newslist.home.newslistwithbanner.NewsListWithBannerComposableModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsTitleText

class ZhuantiMoreComposeActivity : BaseComposeActivity() {

    /**
     * Stays empty until readIntentExtras runs, then feeds getPageTitle, the ActionBar text and
     * NewsListParams.
     */
    private var title: String = ""
    private var newsId: String = ""
    private var zhuantiId: String = ""
    /**
     * The "0" default matches the fallback in readIntentExtras, so a missing "from" extra gives
     * the same value either way.
     */
    private var fromSource: String = "0"
    /**
     * Picks the layout branch in zhuantiListItems; any value other than the named constants is
     * drawn as a single column.
     */
    private var listStyle: Int = LIST_STYLE_SINGLE

    /**
     * Set only in initViewModel; onPause, onResume and onDestroy check isInitialized before using
     * it, while Content assumes it is already set.
     */
    private lateinit var viewModel: NewsListWithBannerComposableModel
    private lateinit var newsListParams: NewsListParams

    override fun getPageTitle(): String = title

    /**
     * These are the values accepted from the "list_style" Intent extra.
     */
    companion object {
        /** 单列列表 */
        const val LIST_STYLE_SINGLE = 0

        /** 双列列表 */
        const val LIST_STYLE_TWO_COLUMN = 1

        /** 单列列表，顶部带一个占位项 */
        const val LIST_STYLE_BANNER = 2

        /** 瀑布流 */
        const val LIST_STYLE_WATERFALL = 3
    }

    /**
     * The back icon sits in an inner Box that fills the bar, so it is pinned to the left while the
     * title is centered on the whole bar.
     */
    @Composable
    override fun ActionBar() {
        val colors = LocalXhnSemanticColors.current
        val isDark = LocalDarkTheme.current
        Box(
            modifier = Modifier
                .height(41.scaledDp)
                .padding(horizontal = 13.scaledDp),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_back),
                    contentDescription = "返回",
                    contentScale = ContentScale.Inside,
                    colorFilter = if (isDark) ColorFilter.tint(colors.primaryText) else null,
                    modifier = Modifier
                        .size(23.scaledDp)
                        .align(Alignment.CenterStart)
                        .clickableWrapper { finish() },
                )
            }
            VocText(
                text = title,
                fontSize = 14.scaledSp,
                color = if (isDark) colors.primaryText else Color.Black,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * 打开新闻详情并记录阅读历史
     */
    private fun openNewsDetail(model: BaseViewModel) {
        // Navigation starts first, then the item's read history is recorded through the same
        // model.
        IntentUtil.startActivityByRouter(this@ZhuantiMoreComposeActivity, model.router)
        model.saveReadHistory()
    }

    /**
     * 封面图：优先 [BaseViewModel.ypic]，其次 router 中的图片地址。
     */
    private fun getImageUrl(model: BaseViewModel): String {
        // Empty strings count as missing. With ypic "" and a router smallPicUrl "a.jpg", the result
        // is "a.jpg". If neither is present, "" is passed to the image loader.
        return model.ypic?.takeIf { it.isNotEmpty() }
            ?: model.router?.smallPicUrl?.takeIf { it.isNotEmpty() }
            ?: ""
    }

    /**
     * 标题：优先 Compose 标题文本，为空白时取 router 中的新闻标题。
     */
    private fun getNewsTitle(model: BaseViewModel): String {
        // This uses isNotBlank where getImageUrl uses isNotEmpty, so a title of " " also falls
        // back to the router title; orEmpty turns a null router title into "".
        return model.composeTitle?.text?.takeIf { it.isNotBlank() }
            ?: model.getBaseRouterNewsTitle().orEmpty()
    }

    /**
     * 默认 item UI
     * 从 [NewsListComposableServiceManager] 获取对应服务渲染，没有服务时使用 [SimpleTextNewsItem]
     */
    @Composable
    private fun DefaultNewsItem(model: BaseViewModel) {
        // The service is looked up by the model's runtime class name, so each subclass, including
        // EndViewModel, can have its own renderer; with no registered service the plain text row
        // is used.
        NewsListComposableServiceManager.getService(
            model::class.java.name
        )?.ComposableItem(model)
            ?: SimpleTextNewsItem(model)
    }

    /**
     * 纯文本样式的新闻条目，点击打开详情
     */
    @Composable
    private fun SimpleTextNewsItem(model: BaseViewModel) {
        val colors = LocalXhnSemanticColors.current
        val isDark = LocalDarkTheme.current
        val textColor = if (isDark) {
            colors.primaryText
        } else {
            Color.Black
        }
        VocText(
            text = getNewsTitle(model),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.scaledDp, vertical = 10.scaledDp)
                .clickableWrapper { openNewsDetail(model) },
            color = textColor,
            fontSize = 17.scaledSp,
            lineHeight = 25.scaledSp,
        )
    }

    /**
     * 双列中的单格：封面图 + 标题，点击打开详情
     */
    @Composable
    private fun TwoColumnNewsItem(model: BaseViewModel) {
        // The click modifier is on the whole Column, so tapping either the cover image or the
        // title opens the detail page.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWrapper { openNewsDetail(model) },
            verticalArrangement = Arrangement.Top,
        ) {
            VocAsyncImage(
                model = getImageUrl(model),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(94.scaledDp)
                    .clip(RoundedCornerShape(3.scaledDp)),
                contentScale = ContentScale.FillBounds,
            )
            // TwoColumnTitle extends ColumnScope, which is why it can only be called here inside
            // the Column.
            TwoColumnTitle(
                model,
            )
        }
    }

    /**
     * 双列标题：有 Compose 标题时用 [NewsTitleText]，否则用纯文本，最多两行。
     */
    @Composable
    private fun ColumnScope.TwoColumnTitle(model: BaseViewModel) {
        val colors = LocalXhnSemanticColors.current
        val isDark = LocalDarkTheme.current
        val titleTopPadding = Modifier.padding(
            top = 5.scaledDp,
        )

        // The branch checks only whether composeTitle is non-null, so a composeTitle with blank
        // text still goes to NewsTitleText rather than the router-title fallback of getNewsTitle.
        if (model.composeTitle != null) {
            val textColor = if (isDark) {
                colors.primaryText
            } else {
                Color(0xFF131516)
            }
            // minLines and maxLines are both 2, so every title takes exactly two lines; with the
            // fixed 94dp image height, the cells in a row come out the same height.
            NewsTitleText(
                model = model,
                fontSize = 13,
                maxLines = 2,
                lineHeight = 19,
                fontColor = textColor,
                modifier = titleTopPadding,
                columnScope = this,
                minLines = 2,
                isBold = false,
            )
        } else {
            VocText(
                text = getNewsTitle(model),
                modifier = titleTopPadding,
                color = if (isDark) colors.primaryText else Color(0xFF131516),
                fontSize = 13.scaledSp,
                lineHeight = 19.scaledSp,
                maxLines = 2,
                minLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

    }

    /**
     * 双列：每行两格，只有一格时右侧用空白占位
     */
    @Composable
    private fun TwoColumnNewsRow(rowItems: List<BaseViewModel>) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.scaledDp, vertical = 7.scaledDp),
            horizontalArrangement = Arrangement.spacedBy(9.scaledDp),
        ) {
            // Each cell has weight 1, so two cells split the width evenly, minus the 9dp gap.
            rowItems.forEach { item ->
                Box(modifier = Modifier.weight(1f)) {
                    TwoColumnNewsItem(
                        model = item,
                    )
                }
            }
            // With 5 items, chunked(2) gives rows of 2, 2 and 1; this Spacer keeps the last single
            // cell at half width instead of stretching across the row.
            if (rowItems.size == 1) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    /**
     * 瀑布流：每行两格，只有一格时右侧用空白占位
     */
    @Composable
    private fun WaterfallNewsRow(rowItems: List<BaseViewModel>) {
        // Uses tighter side padding and gap than TwoColumnNewsRow and no vertical padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.scaledDp),
            horizontalArrangement = Arrangement.spacedBy(6.scaledDp),
        ) {
            rowItems.forEach { item ->
                Box(modifier = Modifier.weight(1f)) {
                    // Each cell is drawn by ZhuantiUtil, given the item's
                    // isTwoComposableInOneColumn flag and this activity.
                    ZhuantiUtil.WaterfallNewsItem(
                        item,
                        item.isTwoComposableInOneColumn(),
                        this@ZhuantiMoreComposeActivity,
                    )
                }
            }
            // As in TwoColumnNewsRow, a lone last item keeps half width.
            if (rowItems.size == 1) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    /**
     * The order matters: the params read the fields set by readIntentExtras, and the factory
     * lambda captures newsListParams, so it must be assigned before the provider can call create.
     */
    override fun initViewModel() {
        readIntentExtras()
        newsListParams = buildNewsListParams()
        // The factory ignores modelClass and always builds a NewsListWithBannerComposableModel
        // from newsListParams.
        val provider = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return NewsListWithBannerComposableModel(newsListParams) as T
            }
        })
        // 按 id、来源和列表样式区分 ViewModel 实例
        viewModel = provider[
            "ZhuantiMoreComposeActivity_${newsId}_${fromSource}_${listStyle}",
            NewsListWithBannerComposableModel::class.java,
        ]

    }

    @Composable
    override fun ComposableContent() {
        val colors = LocalXhnSemanticColors.current
        val isDark = LocalDarkTheme.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
        ) {
            // Status and navigation bar icons are set to the light-bar style only when the theme
            // is not dark.
            ImmerseComposable(
                lightStatusBar = !isDark,
                lightNavigationBar = !isDark,
                content = {
                    Column(verticalArrangement = Arrangement.Top) {
                        ActionBar()
                        Content()
                    }
                },
            )
        }
    }

    /**
     * 列表：Tips + 下拉刷新 + 分页加载，按列表样式排布条目。
     */
    @Composable
    override fun Content() {
        // rememberCoroutineScope returns the same scope on every recomposition and cancels it when
        // Content leaves the composition, so the model's work is tied to this screen.
        viewModel.composeScope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        // The last EndViewModel is kept apart so it can be drawn only after all items, and only
        // once no pages remain.
        val endVm = viewModel.dataList.filterIsInstance<EndViewModel>().lastOrNull()
        val listItems =
            viewModel.dataList
                .mapNotNull {
                    // As a side effect, every kept item gets this screen's zhuantiId on each
                    // recomposition; entries that are not BaseViewModel are dropped.
                    if (it is BaseViewModel && (it !is EndViewModel)) {
                        it.zhuanti_id = zhuantiId
                        it
                    } else {
                        null
                    }
                }

        // Tips shows the status from tipsStatus, and its retry action calls refresh; the error
        // message is passed as a lambda, so it is read only when Tips asks for it.
        Tips(
            viewModel.tipsStatus,
            { viewModel.refresh() },
            { viewModel.errorMessage },
            true,
        ) {
            SwipeRefreshLayout(
                isRefreshing = viewModel.isRefreshing(),
                onRefresh = { viewModel.refresh() },
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    zhuantiListItems(listItems)
                    // hasMoreData returns false when hasMore throws, so in that case the end item
                    // is still shown.
                    if (endVm != null && !hasMoreData()) {
                        item { DefaultNewsItem(model = endVm) }
                    }
                }
            }
        }
        // This sits outside Tips and only watches listState, calling loadNextPage when the handler
        // decides the list has been scrolled far enough.
        LoadMoreListHandler(
            listState = listState,
            onLoadMore = {
                viewModel.loadNextPage()
            }
        )
    }

    /**
     * 按列表样式向 LazyList 添加条目：双列 / 瀑布流按两条一行分组，其余单列。
     */
    fun LazyListScope.zhuantiListItems(list: List<BaseViewModel>) {
        when (listStyle) {
            LIST_STYLE_TWO_COLUMN -> {
                // chunked(2) turns items A, B, C into rows [A, B] and [C].
                val rows = list.chunked(2)
                itemsIndexed(rows) { _, row -> TwoColumnNewsRow(rowItems = row) }
            }
            LIST_STYLE_BANNER -> {
                // The leading item has no content and is added only for a non-empty list, so an
                // empty list produces no rows at all.
                if (list.isNotEmpty()) {
                    item {
                    }
                }
                itemsIndexed(list) { _, model -> DefaultNewsItem(model = model) }
            }
            LIST_STYLE_WATERFALL -> {
                val rows = list.chunked(2)
                itemsIndexed(rows) { _, row -> WaterfallNewsRow(rowItems = row) }
            }
            else -> {
                // This covers LIST_STYLE_SINGLE and any unrecognized style value.
                itemsIndexed(list) { _, model ->
                    DefaultNewsItem(model = model)
                }
            }
        }
    }

    /**
     * Copies the current field values, so it gives useful params only after readIntentExtras; the
     * list type is always the same fixed value.
     */
    fun buildNewsListParams(): NewsListParams {
        return NewsListParams().apply {
            title = this@ZhuantiMoreComposeActivity.title
            type = NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value
            id = newsId
            zhuantiId = this@ZhuantiMoreComposeActivity.zhuantiId
            from = fromSource
        }
    }

    /**
     * 从 Intent 读取标题、id、专题 id、来源和列表样式
     */
    private fun readIntentExtras() {
        // A missing string extra becomes "", except "from", which becomes "0"; a missing
        // "list_style" falls back to single column.
        title = intent.getStringExtra("title").orEmpty()
        newsId = intent.getStringExtra("id").orEmpty()
        zhuantiId = intent.getStringExtra("zhuanti_id").orEmpty()
        fromSource = intent.getStringExtra("from") ?: "0"
        listStyle = intent.getIntExtra("list_style", LIST_STYLE_SINGLE)
    }

    /**
     * Any Throwable from hasMore counts as having no more data.
     */
    fun hasMoreData(): Boolean = try {
        viewModel.hasMore()
    } catch (_: Throwable) {
        false
    }

    /**
     * The model is paused before super.onPause, and on resume it is resumed after super.onResume,
     * so it runs only while the activity is fully in the foreground.
     */
    override fun onPause() {
        if (::viewModel.isInitialized) {
            viewModel.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.resume()
        }
    }

    /**
     * The model can stay in the ViewModel store after this activity is gone, so its listener is
     * cleared here to drop whatever this instance set on it.
     */
    override fun onDestroy() {
        if (::viewModel.isInitialized) {
            viewModel.listener = null
        }
        super.onDestroy()
    }
}
