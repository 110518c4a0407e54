/*
 * Builds the XiangWen home screen as one scrolling column over four view models obtained from the
 * Compose viewModel() lookup. A LaunchedEffect keyed on the selection state starts loading when
 * the screen is selected and the grid has not arrived yet. The column then shows the grid, the
 * optional broadcast and banner, and up to three titled sections. Each section is skipped while
 * its list is empty, and its items are drawn by type.
 */
package cn.com.elrotor.mobile.xiangwen.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintComposable
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel
import cn.com.elrotor.mobile.xiangwen.home.jingxuan.XiangWenHomeJIngXuanViewModel
import cn.com.elrotor.mobile.xiangwen.home.latestfeedback.LatestFeedbackViewModel
import cn.com.elrotor.mobile.xiangwen.home.reporteraction.ReporterActionComposable
import cn.com.elrotor.mobile.xiangwen.home.reporteraction.ReporterActionRecyclerViewItemViewModel
import cn.com.elrotor.mobile.xiangwen.home.reporteraction.ReporterActionViewModel
import cn.com.elrotor.mobile.xiangwen.home.views.banner.XiangwenBannerComposable
import cn.com.elrotor.mobile.xiangwen.home.views.broadcastview.BroadcastComposable
import cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager.GridPagerComposable
import androidx.compose.ui.res.stringResource

/**
 * The XiangWen (乡闻) tab: the entrance grid, the broadcast strip and the banner, then the featured
 * complaints, the latest official feedback and the reporter actions. Loads once, when first shown.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun XiangWenHomeComposable(isSelected: State<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
    // viewModel() returns the instances held by the nearest ViewModelStoreOwner, so the loaded
    // data survives recomposition and the owner's configuration changes.
    val home: XiangWenHomeComposableModel = viewModel()
    val featured: XiangWenHomeJIngXuanViewModel = viewModel()
    val feedback: LatestFeedbackViewModel = viewModel()
    val reporterActions: ReporterActionViewModel = viewModel()
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current

    // The effect restarts whenever the selection flips, and a null grid serves as the not-loaded
    // marker, so if the grid is still null the next selection runs all four loads again.
    LaunchedEffect(isSelected.value) {
        if (isSelected.value && home.grid.value == null) {
            home.load()
            featured.refresh()
            feedback.refresh()
            reporterActions.refresh()
        }
    }

    val featuredTitle = stringResource(R.string.local_xw_home_featured)
    val feedbackTitle = stringResource(R.string.local_xw_home_latest_feedback)
    val reporterTitle = stringResource(R.string.local_xw_home_reporter_action)
    // The light theme uses a fixed dark title color and a white page; the dark theme takes both
    // from the semantic colors.
    val titleColor = if (isDarkTheme) colors.textPrimary else Color(0xFF191F24)
    LazyColumn(Modifier.fillMaxSize().background(if (isDarkTheme) colors.pageBackground else Color.White)) {
        // The grid item is always emitted and receives null before data arrives; broadcast and
        // banner add an item only once their value is non-null.
        item { GridPagerComposable(home.grid.value) }
        home.broadcast.value?.let { item { BroadcastComposable(it) } }
        home.banner.value?.let { item { XiangwenBannerComposable(it) } }
        section(featuredTitle, featured.dataList, titleColor)
        section(feedbackTitle, feedback.dataList, titleColor)
        section(reporterTitle, reporterActions.dataList, titleColor)
    }
}

/**
 * Emits a bold header and one item per model, or nothing at all for an empty list, so sections
 * with no data leave no title behind.
 */
private fun LazyListScope.section(title: String, list: List<BaseViewModel>, titleColor: Color) {
    if (list.isEmpty()) return
    item {
        VocText(
            text = title,
            modifier = Modifier.padding(horizontal = widthDpIntToPx(13), vertical = widthDpIntToPx(10)),
            color = titleColor,
            fontSize = widthDpIntToSp(16),
            fontWeight = FontWeight.Bold
        )
    }
    // Models of any type other than the two matched here produce an empty item.
    items(list) { model ->
        when (model) {
            is ComplaintViewModel -> ComplaintComposable(data = model)
            is ReporterActionRecyclerViewItemViewModel -> ReporterActionComposable(model)
        }
    }
}
