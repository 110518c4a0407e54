/*
 * Builds a channel home screen inside a status wrapper (Tips) from a shared WitnessHomeViewModel.
 * When the model's dataList has entries, it shows a row of tabs, a horizontal pager with one list
 * per channel, and a floating submit image. The tab row and the pager share one PagerState. Tabs
 * read currentPage for their styling and change the page through a launched coroutine, since
 * swiping the pager is turned off. Tips gets retry and title lambdas that call back into the
 * model.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableNoRipple
import cn.com.elrotor.composebase.composables.parseColor
import cn.com.elrotor.composebase.dimen.textSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.fontFamily
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.getSystemBarsPadding
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.homeTabHeight
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.home.WitnessChannelViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.home.WitnessHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WitnessHomeComposable() {
    // Dark colors apply only when the app supports dark mode and the theme local is dark;
    // otherwise the light values below are used.
    val isDark = ComposeBaseApplication.isDarkSupported && LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    // The context must be a ViewModelStoreOwner or the cast throws; the model is fetched from that
    // owner's store, so this screen and any other caller using the same owner get the same
    // instance.
    val model = ViewModelProvider(LocalContext.current as ViewModelStoreOwner).get(WitnessHomeViewModel::class.java)

    val viewStatus = model.viewStatus
    // The count is read through a lambda, so the pager follows the current size of model.dataList
    // instead of a size captured at first composition.
    val pagerState = rememberPagerState(pageCount = { getChannelCount(model) })
    val scope = rememberCoroutineScope()
    // Keyed on model so Tips receives the same lambda instance across recompositions and a new one
    // only when the model changes.
    val refreshAction = remember(model) { { refreshWitnessModel(model) } }
    val titleProvider = remember(model) { { getTitle(model) } }
    NoRippleTheme {
        Box(
            modifier = Modifier
                .background(if (isDark) colors.pageBackground else Color.Transparent)
                .padding(top = getSystemBarsPadding() + homeTabHeight.widthDpIntToPx())
        ) {
            Tips(
                viewStatus,
                refreshAction,
                titleProvider,
                false,
                backgroundColor = if (isDark) colors.surface else Color.White
            ) {
                // Tabs and pager are built only for a non-empty list, so the pager never sees a
                // page count of zero.
                if (model.dataList.isNotEmpty()) {
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 4.widthDpIntToPx())) {
                        XhnTabRow(
                            selectedTabIndex = pagerState.currentPage,
                            containerColor = Color.Transparent,
                            tabHeight = 10.widthDpIntToPx(),
                            indicator = {},
                            divider = {}
                        ) {
                            // Each entry is cast to WitnessChannelViewModel, so any other element
                            // type throws here; a null classCn shows an empty label.
                            model.dataList.forEachIndexed { index, item ->
                                XhnTab(
                                    pagerState.currentPage == index,
                                    onClick = {
                                        scrollToPage(scope,pagerState,index)
                                    },
                                    content = {
                                        val channelItem = item as WitnessChannelViewModel
                                        val text = channelItem.classCn ?: ""
                                        WitnessTabComposable(text, pagerState, index)
                                    }
                                )
                            }
                        }
                        // The Box stacks the submit image over the pager, pinned to the bottom-end
                        // corner.
                        Box {
                            HorizontalPager(
                                modifier = Modifier.fillMaxSize(),
                                state = pagerState,
                                userScrollEnabled = false,
                            ) {
                                // The page index comes from the pager and stays below the
                                // pageCount lambda's value, so the list lookup stays in range
                                // while the list keeps its size.
                                val channelItem = model.dataList[it] as WitnessChannelViewModel
                                WitnessListComposable(channelItem)
                            }
                            // The image is 73 by 31 width-scaled dp, with 16 dp of bottom padding.
                            // It sits above the pager's bottom edge and triggers onReportClick
                            // when tapped.
                            vocAsyncImage(
                                R.mipmap.icon_witness_submit_show,
                                modifier = Modifier
                                    .padding(bottom = 16.widthDpIntToPx())
                                    .width(73.widthDpIntToPx())
                                    .height(31.widthDpIntToPx())
                                    .align(Alignment.BottomEnd)
                                    .clickableNoRipple { onReportClick() }
                            )
                        }
                    }
                }
            }
        }
    }

}

@ExperimentalFoundationApi
@Composable
fun WitnessTabComposable(title: String, pagerState: PagerState, index: Int) {
    val isDark = ComposeBaseApplication.isDarkSupported && LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    // This tab is selected when its index equals the pager's current page, which drives its
    // background, weight and text color.
    val currentIndex = pagerState.currentPage == index
    Box(
        modifier = Modifier
            .padding(horizontal = 3.widthDpIntToPx()),
        contentAlignment = Alignment.Center
            ) {
        VocText(
            text = title,
            modifier = Modifier
                .clip(RoundedCornerShape(3.widthDpIntToPx()))
                .background(
                    if (currentIndex) parseColor("#FF583A") else if (isDark) colors.surface else parseColor("#F9F9F9")
                )
                .padding(horizontal = 13.widthDpIntToPx(), vertical = 5.widthDpIntToPx())
            ,
            color = if (isDark && !currentIndex) colors.textSecondary else getTabTextColor(pagerState, index),
            fontSize = 13.textSize(),
            fontWeight = if (currentIndex) FontWeight.Bold else FontWeight.Normal,
            fontFamily = fontFamily()
        )
    }
}

private fun refreshWitnessModel(model: WitnessHomeViewModel) {
    model.refresh()
}
/**
 * For example, with currentPage 2, index 2 returns White and index 0 returns #74767A; dark mode is
 * not considered here.
 */
fun getTabTextColor(
    pagerState: PagerState,
    index: Int
): Color = if (pagerState.currentPage == index) Color.White else parseColor("#74767A")

private fun getChannelCount(model: WitnessHomeViewModel) = model.dataList.size

/**
 * scrollToPage jumps without animation. It is a suspend call, so it runs in the composition's
 * coroutine scope, which is cancelled when the screen leaves composition.
 */
private fun scrollToPage(scope: CoroutineScope, pagerState: PagerState, index: Int) {
    scope.launch { pagerState.scrollToPage(index) }
}

/**
 * The model's errorMessage serves as the title text that Tips displays.
 */
private fun getTitle(model: WitnessHomeViewModel) = model.errorMessage

private fun onReportClick() {
    // The report service is called only when CommonTools.isEnabled() returns true; otherwise the
    // tap does nothing.
    if (CommonTools.isEnabled()) {
        SPIInstance.reportService.report()
    }
}
