/*
 * Shows the reporter list for one area, or a tappable empty state when there are no items.
 * Whenever the area changes, a search is started with the area's id. Inside ReporterQuestionTheme,
 * the dark-theme flag and the item count together decide the colours. A non-empty list goes to
 * commonListComposable, with LocalReportFlag set to the dark flag. An empty list shows a dark-mode
 * image with text, or a light-mode image, and tapping either calls refresh on the view model.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.commonlist.commonListComposable
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.R as CommonR
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.local.localselection.views.DimenSpacer
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionTheme
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterAreaItemViewModel

/**
 * A static local with a default of false, so content outside the provider below reads false.
 * Changing a provided value recomposes everything under that provider.
 */
val LocalReportFlag = androidx.compose.runtime.staticCompositionLocalOf { false }
@Composable
fun ReportListComposable(areaData: ReporterAreaItemViewModel,viewModel:ReportListViewModel){
    // Keyed on areaData, so the search runs on first composition and again only when an unequal
    // areaData arrives; the earlier effect's coroutine is cancelled first.
    LaunchedEffect(key1 = areaData) {
        viewModel.searchByKeyword(areaData.id)
    }
    ReporterQuestionTheme  {
        val darkMode = LocalDarkTheme.current
        val semanticColors = LocalSemanticColors.current
        // pageBackground is used only for a dark theme with at least one item. A dark theme with
        // zero items, or any light theme, uses surface.
        val background = when {
            darkMode && viewModel.items.isNotEmpty() -> semanticColors.pageBackground
            else -> semanticColors.surface
        }
        Box(modifier = Modifier
            .fillMaxSize()
            .background(background)){
            if (viewModel.items.isNotEmpty()) {
                // The dark flag is provided only to the list branch, so the empty-state UI never
                // sees a provided value.
                CompositionLocalProvider(LocalReportFlag provides darkMode) {
                    // In dark mode the list containers repeat the page background, which is
                    // pageBackground here because items is non-empty. In light mode they stay
                    // transparent, so the surface shows through.
                    val listItemBackground = when {
                        darkMode -> background
                        else -> Color.Transparent
                    }
                    val dateTextColor = when {
                        darkMode -> semanticColors.textSecondary
                        else -> Color.Black
                    }
                    commonListComposable(
                        viewModel,
                        containerColor = listItemBackground,
                        dateColor = dateTextColor
                    )
                }
            } else {
                // The empty state fills the box so the tappable content can be centred with align.
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // In dark mode the image and text are grouped in one centred Column, so
                    // tapping anywhere in the group triggers refresh without a ripple.
                    if (darkMode) {
                        Column(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .noRippleClickable { viewModel.refresh() },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            vocAsyncImage(
                                model = R.drawable.xhn_reporter_empty,
                                modifier = Modifier
                                    .width(widthDpIntToPx(83))
                                    .height(widthDpIntToPx(77)),
                                contentScale = ContentScale.Fit
                            )
                            // Adds a 13-unit gap between the empty image and its label.
                            DimenSpacer(13, Modifier)
                            VocText(
                                text = "暂无记者",
                                fontSize = textSizeSp(12),
                                color = colorResource(CommonR.color.xhn_my_comment_text_muted),
                            )
                        }
                    } else {
                        // In light mode only the image is shown, at 83 by 106 against the dark
                        // image's 83 by 77, and the image itself carries the centring and the
                        // refresh tap.
                        vocAsyncImage(
                            model = R.mipmap.ic_no_reporter_bg,
                            modifier = Modifier
                                .width(widthDpIntToPx(83))
                                .height(widthDpIntToPx(106))
                                .align(Alignment.Center)
                                .noRippleClickable { viewModel.refresh() }
                        )
                    }
                }
            }
        }
    }
}
