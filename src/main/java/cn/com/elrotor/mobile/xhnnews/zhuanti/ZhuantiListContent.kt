/*
 * Fills a LazyColumn with a topic page. It adds a header item, then for each tag a title, its
 * content rows, an optional more item and an optional separator, then a load-more footer. The
 * class only holds the inputs: composeContent passes them to the companion builders, which read
 * each tag's content from the activity. isHeaderHidden chooses preview-mode view models, helps
 * decide the more item and drops the separators. Item order fixes the indexes: the header is index
 * 0 and, when tags exist, the first tag's title is index 1.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import cn.com.elrotor.mobile.common.db.tables.Zhuanti
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag

/**
 * 专题列表内容组件
 * 负责构建 LazyColumn 中的所有子元素
 */
internal class ZhuantiListContent(
    private val listState: LazyListState,
    private val activity: ZhuantiComposeActivity,
    private val zhuanti: Zhuanti,
    private val onBackToTop: (Int) -> Unit,
    private val showBackToTop: State<Boolean>,
    private val tags: List<Zhuanti_tag>,
    private val isHeaderHidden: Boolean
) {
    /**
     * The builders are extensions on LazyListScope, so they only register item lambdas. Those
     * lambdas compose later, when their rows become visible.
     */
    companion object {
        /**
         * 构建专题列表的所有子元素
         */
        private fun LazyListScope.buildZhuantiList(
            tags: List<Zhuanti_tag>,
            activity: ZhuantiComposeActivity,
            zhuanti: Zhuanti,
            onBackToTop: (Int) -> Unit,
            showBackToTop: State<Boolean>,
            isHeaderHidden: Boolean
        ) {
            // Only forwards its arguments; all item layout is decided in addZhuantiItems.
            addZhuantiItems(
                tags = tags,
                activity = activity,
                zhuanti = zhuanti,
                onBackToTop = onBackToTop,
                showBackToTop = showBackToTop,
                isHeaderHidden = isHeaderHidden
            )
        }
        
        /**
         * 添加专题列表项
         */
        private fun LazyListScope.addZhuantiItems(
            tags: List<Zhuanti_tag>,
            activity: ZhuantiComposeActivity,
            zhuanti: Zhuanti,
            onBackToTop: (Int) -> Unit,
            showBackToTop: State<Boolean>,
            isHeaderHidden: Boolean
        ) {
            // 专题头部信息
            item {
                // onBackToTop and showBackToTop are passed only to this header item.
                ZhuantiItemContent(
                    activity = activity,
                    zhuanti = zhuanti,
                    onBackToTop = onBackToTop,
                    showBackToTop = showBackToTop
            )
        }
            // Each tag adds at least its title item; how many more items follow depends on
            // showType and the flags below.
            tags.forEach { tag ->
                item {
                    TagTitleContent(
                        activity = activity,
                        tag = tag
                    )
                }
                // 构建tag下 所有的子数据
                val contentViewModels = activity.buildTagViewModels(
                    tag = tag,
                    isPreviewMode = isHeaderHidden
                )
                // The view models built above are rebuilt whenever this builder re-runs. The same
                // list feeds the rows and the more item.
                when (tag.showType) {
                    1 -> {
                        // 分组显示（两列网格）
                        val groups = contentViewModels.chunked(2)
                        // chunked(2) pairs the items. For example, 5 view models give groups of 2,
                        // 2 and 1, which makes 3 rows. Each row gets the whole groups list and
                        // picks its pair by index.
                        itemsIndexed(groups) { index, _ ->
                            LazyTagGroupItems(
                                groups = groups,
                                activity = activity,
                                index = index
                            )
                        }
                    }
                    2 -> {
                        // 时间轴显示
                        if (contentViewModels.isNotEmpty()) {
                            // The top spacer is added only when there is at least one timeline
                            // entry, so an empty tag shows no gap.
                            item {
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                        }
                        // Each row receives the full list and its index rather than a single item;
                        // timelineItems and allItems are the same list.
                        itemsIndexed(contentViewModels) { index, _ ->
                            LazyTagTimelineItems(
                                timelineItems = contentViewModels,
                                allItems = contentViewModels,
                                activity = activity,
                                tag = tag,
                                isHeaderHidden = isHeaderHidden,
                                index = index
                            )
                        }
                    }
                    else -> {
                        // 默认列表显示
                        itemsIndexed(contentViewModels) { index, _ ->
                            LazyTagItems(
                                items = contentViewModels,
                                activity = activity,
                                index = index
                            )
                        }
                    }
                }
                // 更多按钮
                if (activity.shouldShowMore(tag, isHeaderHidden)) {
                    // Receives the same full view-model list that the rows above were built from.
                    item {
                        TagItemContent(
                            activity = activity,
                            tag = tag,
                            allItems = contentViewModels
                        )
                    }
                }
                
                // tag之间的分隔面板
                if (!isHeaderHidden) {
                    // When isHeaderHidden is true, tags are placed back to back with no separator.
                    item {
                        TagHeaderContent(activity = activity)
                    }
                }
            }
            
            // 加载更多页脚
            item {
                // This is always the last item and is added even when tags is empty. In that case
                // the list holds only the header and this footer.
                LoadMoreFooterContent(activity = activity)
            }
        }
    }
    
    /**
     * Compose 内容入口
     */
    @Composable
    fun composeContent() {
        // The nested-scroll interop connection lets this Compose list take part in nested
        // scrolling with a View-based parent.
        LazyColumn(
            modifier = Modifier.fillMaxSize().nestedScroll(rememberNestedScrollInteropConnection()),
            state = listState
        ) {
            // Runs inside the LazyColumn content lambda, so the item set is rebuilt from the
            // constructor values whenever that lambda re-runs.
            buildZhuantiList(
                tags = tags,
                activity = activity,
                zhuanti = zhuanti,
                onBackToTop = onBackToTop,
                showBackToTop = showBackToTop,
                isHeaderHidden = isHeaderHidden
            )
        }
    }
}
