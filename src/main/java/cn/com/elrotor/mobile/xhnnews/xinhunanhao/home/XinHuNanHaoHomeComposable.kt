/*
 * Builds a home screen with a tab header on top of a three-page horizontal pager. Page 0 is a news
 * list, page 1 is XinHuNanHaoFocusHomeComposable and page 2 is JoinMemberComposable. One
 * PagerState is shared by the header and the pager: the header colours follow currentPage, and
 * tapping a label launches animateScrollToPage. The news list's ComposableStatus comes from
 * isSelected, the current page and an optional lifecycle event, through the two private helpers at
 * the end. Which header variant is drawn depends on ComposeBaseApplication.isXinHuNanHao and the
 * app id.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.home

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.onClick
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.actionbar.ActionBarComposable
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home.XinHuNanHaoFocusHomeComposable
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home.JoinMemberComposable
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.home.xhnNewsCategoryComposable
import kotlinx.coroutines.launch

/**
 * The suppression covers the derivedStateOf calls on page 0, which are created inside the pager
 * page without remember. isSelected tells the news list whether this whole screen is the selected
 * one. homeLifeCycle, when given, also pauses the list on pause, stop or destroy events.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun XinHuNanHaoHomeComposable(
    isSelected: MutableState<Boolean>,
    homeLifeCycle: State<Lifecycle.Event?>? = null,
    isJiaoYuHao: Boolean = false,
) {
    // Only the size of this list is read, as the pager's page count of 3; the header writes its
    // own label texts.
    val tabs = listOf("服务", "辣友圈", "矩阵")
    val pagerState =
        rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f, pageCount = { tabs.size })
    // animateScrollToPage is a suspend function, so tab clicks launch it in this composition-bound
    // scope, which is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The style picks one of two array resources by isJiaoYuHao; the bar shows a back button
    // without a title and starts with loading set to true.
    val actionBarParams = ActionBarParams().apply {
        style = if (isJiaoYuHao) {
            R.array.action_bar_config_for_hu_nan_jiao_yu_hao
        } else {
            R.array.action_bar_config_for_other_tabs
        }
        showTitle = false
        showBackButton = true
        title.value = "教育号"
        loading.value = true
    }

    // The header sits on top, and the pager below takes all remaining height through weight(1f).
    Column(Modifier
        .fillMaxSize()
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        //仅 143 应用显示标题栏
        if (ComposeBaseApplication.instance!!.getAppId() == "143") {
            Box(contentAlignment = Alignment.CenterStart) {
                ActionBarComposable(actionBarParams)
            }
        }
        // Home Tab
        Box(contentAlignment = Alignment.TopStart) {

            // This branch draws two pill buttons plus a register image at the right. The else
            // branch draws an image-backed strip with two or three equal-width labels.
            if (ComposeBaseApplication.isXinHuNanHao) {
                Row(Modifier
                    .fillMaxWidth()
                    .padding(widthDpIntToPx(13)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    // The pill is highlighted only while currentPage is 0. For example, with
                    // currentPage 1 this pill is grey on light grey, while the next pill turns red
                    // on pink.
                    Text(
                        "推荐",
                        modifier = Modifier
                            .padding(end = widthDpIntToPx(9))
                            .width(widthDpIntToPx(60))
                            .height(widthDpIntToPx(22))
                            .clip(RoundedCornerShape(widthDpIntToPx(11)))
                            .background(if (pagerState.currentPage == 0) "#FDEDED".toColor() else "#F6F6F8".toColor())
                            .onClick { scope.launch { pagerState.animateScrollToPage(0) } },
                        color = if (pagerState.currentPage == 0) "#FF4740".toColor() else "#66696E".toColor(),
                        fontSize = fontSizeSp(12),
                        textAlign = TextAlign.Center,
                        lineHeight = fontSizeSp(21)
                    )
                    Text(
                        "关注",
                        modifier = Modifier
                            .width(widthDpIntToPx(60))
                            .height(widthDpIntToPx(22))
                            .clip(RoundedCornerShape(widthDpIntToPx(11)))
                            .background(if (pagerState.currentPage == 1) "#FDEDED".toColor() else "#F6F6F8".toColor())
                            .onClick { scope.launch { pagerState.animateScrollToPage(1) } },
                        color = if (pagerState.currentPage == 1) "#FF4740".toColor() else "#66696E".toColor(),
                        fontSize = fontSizeSp(12),
                        textAlign = TextAlign.Center,
                        lineHeight = fontSizeSp(21)
                    )

                    // The weighted spacer absorbs all free width, pushing the register image to
                    // the right end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    AsyncImage(model = R.mipmap.ic_xhnh_register,
                        contentDescription = null,
                        modifier = Modifier
                            .width(widthDpIntToPx(64))
                            .height(widthDpIntToPx(21))
                            .clickable {
                                // Tapping the image routes to a registration page through the app
                                // service, with the application instance as context and a fixed
                                // title.
                                SPIInstance.appService.startIntentWithRouter(
                                    ComposeBaseApplication.instance,
                                    "https://register.example/#/reg?org_id=9",
                                    "申请入驻"
                                )
                            }
                    )
                }
            } else {
                // The strip image and the label row are stacked in this Box at the same 35 height,
                // so the labels are drawn over the image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = widthDpIntToPx(9))
                        .background(Color(0xFFFFEEEB)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Background image for the tab row
                    val bgRes: Any = when (pagerState.currentPage) {
                        // Each page has its own strip image, so the highlighted area moves with
                        // currentPage. The value is typed Any because the else branch yields Unit.
                        0 -> R.mipmap.ic_tuijian_selected_bg
                        1 -> R.mipmap.ic_guanzhu_selected_bg
                        2 -> R.mipmap.ic_chengyuan_selected_bg
                        else -> {}
                    }

                    // FillBounds stretches the image to the full width by 35, so that it lines up
                    // exactly with the label row drawn on top of it.
                    vocAsyncImage(
                        model = bgRes,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(widthDpIntToPx(35)),
                        contentScale = ContentScale.FillBounds
                    )

                    // Every label has weight 1f. The labels split the width evenly: halves when
                    // there are two, thirds when the third label is shown.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(widthDpIntToPx(35)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The selected label is black and the others grey; tapping animates the
                        // pager to page 0.
                        Text(
                            text = "最新推荐",
                            modifier = Modifier
                                .weight(1f)
                                .onClick { scope.launch { pagerState.animateScrollToPage(0) } },
                            color = if (pagerState.currentPage == 0) "#000000".toColor() else "#8E8383".toColor(),
                            fontSize = fontSizeSp(14),
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = "我的关注",
                            modifier = Modifier
                                .weight(1f)
                                .onClick { scope.launch { pagerState.animateScrollToPage(1) } },
                            color = if (pagerState.currentPage == 1) "#000000".toColor() else "#8E8383".toColor(),
                            fontSize = fontSizeSp(14),
                            textAlign = TextAlign.Center,
                            lineHeight = fontSizeSp(21)
                        )
                        //入驻成员
                        if (ComposeBaseApplication.instance!!.getAppId() == "143") {
                            // This is the only header label that scrolls the pager to page 2, and
                            // it is shown only when the app id equals "143".
                            Text(
                                text = "入驻成员",
                                modifier = Modifier
                                    .weight(1f)
                                    .onClick { scope.launch { pagerState.animateScrollToPage(2) } },
                                color = if (pagerState.currentPage == 2) "#000000".toColor() else "#8E8383".toColor(),
                                fontSize = fontSizeSp(14),
                                textAlign = TextAlign.Center,
                                lineHeight = fontSizeSp(21)
                            )

                        }

                    }

                }
            }
        }

        // Swiping between pages is allowed only when the app id equals "144". Otherwise pages
        // change through the header taps, because animateScrollToPage still scrolls when user
        // scrolling is disabled.
        val userScrollEnabled = ComposeBaseApplication.instance!!.getAppId() == "144"

        // Tab Content Area
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            userScrollEnabled = userScrollEnabled,
        ) { page ->
            when(page) {
                // The news column id for page 0 is chosen by isXinHuNanHao, and the params object
                // is rebuilt each time this page recomposes.
                0 -> {
                    val NewsListParams = NewsListParams().apply {
                        columnId =
                            if (ComposeBaseApplication.isXinHuNanHao) {
                                NewsListStringType.XHNH_RECOMMEND_PAGE.newslistStringType
                            } else {
                                NewsListStringType.JYH_RECOMMEND_PAGE.newslistStringType
                            }
                    }
                    // When a lifecycle state is passed, the status also reacts to lifecycle
                    // events; otherwise only selection and the current page count. derivedStateOf
                    // re-evaluates whenever the states read inside it change: isSelected,
                    // pagerState.currentPage, and the lifecycle value.
                    homeLifeCycle?.let {
                        xhnNewsCategoryComposable(
                            newsListParams = NewsListParams,
                            composableStatus = derivedStateOf {
                                lifecycleTabStatus(
                                    it,
                                    isSelected,
                                    page,
                                    pagerState
                                )
                            }
                        )
                    } ?: kotlin.run {
                        xhnNewsCategoryComposable(
                            newsListParams = NewsListParams,
                            composableStatus = derivedStateOf {
                                tabStatus(
                                    isSelected,
                                    page,
                                    pagerState
                                )
                            }
                        )
                    }
                }
                // Pages 1 and 2 receive no status, so they do not get the resumed/paused signal
                // that page 0 receives.
                1 -> {
                    XinHuNanHaoFocusHomeComposable()
                }
                2 -> {
                    JoinMemberComposable()
                }
            }
        }
    }
}

/**
 * ON_DESTROY, ON_PAUSE and ON_STOP always give ON_PAUSED. Any other event, or null, falls through
 * to the same selection check as tabStatus. For example, with ON_RESUME, isSelected true and
 * currentPage 0, page 0 is ON_RESUMED. With currentPage 1 instead, page 0 is ON_PAUSED.
 */
private fun lifecycleTabStatus(homeLifeCycle: State<Lifecycle.Event?>,
                     isSelected: MutableState<Boolean>,
                     page: Int,
                     pagerState: PagerState
) =
    if (homeLifeCycle.value == Lifecycle.Event.ON_DESTROY) ComposableStatus.ON_PAUSED
    else if (homeLifeCycle.value == Lifecycle.Event.ON_PAUSE) ComposableStatus.ON_PAUSED
    else if (homeLifeCycle.value == Lifecycle.Event.ON_STOP) ComposableStatus.ON_PAUSED
    else if (isSelected.value) {
        // Only the page the pager is currently showing counts as resumed, so a page that is
        // composed but not shown stays paused.
        if (page == pagerState.currentPage) {
            ComposableStatus.ON_RESUMED
        } else {
            ComposableStatus.ON_PAUSED
        }
    } else {
        ComposableStatus.ON_PAUSED
    }

/**
 * This helper is used when no lifecycle state is supplied. If isSelected is false, the result is
 * ON_PAUSED for every page. If isSelected is true, only the page equal to currentPage gets
 * ON_RESUMED.
 */
private fun tabStatus(isSelected: MutableState<Boolean>, page: Int, pagerState: PagerState) =
    if (isSelected.value) {
        if (page == pagerState.currentPage) {
            ComposableStatus.ON_RESUMED
        } else {
            ComposableStatus.ON_PAUSED
        }
    } else {
        ComposableStatus.ON_PAUSED
    }
