/*
 * Builds a two-page local home screen: an action bar sits above a horizontal pager whose first
 * page shows local city content and whose second shows a web page. The action bar's left action
 * opens the city selection popup when on page 0 and scrolls back to page 0 from any other page;
 * its right action scrolls to page 1. Setting the params' visible flag to false is what shows the
 * popup, and its dismiss callback sets the flag back and records the time. Each composed page
 * writes its index into the params' counter.
 */
@file:JvmName("LocalHomeKt")

package cn.com.elrotor.mobile.local.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.mobile.common.actionbar.ActionBarComposable
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.local.R
import cn.com.elrotor.mobile.local.localselection.LocalSelectionPopup
import kotlinx.coroutines.launch

/**
 * Top-level and shared by every composition; it starts at load time, so left taps in the first 600
 * ms after load are also ignored.
 */
var lastTimestamp = System.currentTimeMillis()

/**
 * Read by the pager state below; it must agree with the two index branches handled in the pager.
 */
fun getPageCount(): Int = 2
fun getTabCount(): Int = 2

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LocalHomeComposable(isSelected: State<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
    // The lambda is re-invoked by the pager, so the count is not fixed at creation.
    val pagerState = rememberPagerState(pageCount = { getPageCount() })
    val coroutineScope = rememberCoroutineScope()

    // 将actionBarParams完全设置好,再传入ActionBar中
    val actionBarParams = remember {
        // Built once and kept across recompositions; its lambdas capture the remembered pager
        // state and scope, which stay the same instance.
        ActionBarParams().apply {
            style = R.array.action_bar_config_for_local
            title = LocalCityComposableModel.districtName
            showTitle = false
            // Example: a tap 1000 ms after the popup closed passes the 600 ms check and opens it
            // again; a tap 300 ms after is ignored.
            leftAction = {
                if (pagerState.currentPage == 0) {
                    // 防止popup刚关闭就被再次打开
                    if (System.currentTimeMillis() - lastTimestamp > 600) {
                        // 显示城市选择popup
                        visible.value = false
                    }
                } else {
                    // 回到第一页
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(0)
                    }
                }
            }
        }
    }

    // 设置右边点击
    actionBarParams.rightAction = (
        remember(pagerState, coroutineScope) {
            {
                // Launched in the scope because the animated scroll is a suspend call.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(1)
                }
            }
        }
    )

    // Popup
    if (actionBarParams.visible.value == false) {
        // 选择城市之后隐藏当前Popup
        LocalSelectionPopup(
            onDismiss = remember(actionBarParams) {
                {
                    // Restoring the flag removes the popup on the next recomposition; the
                    // timestamp feeds the left action's 600 ms check.
                    actionBarParams.visible.value = true
                    lastTimestamp = System.currentTimeMillis()
                }
            },
        )
    }

    // Content
    Column(
        Modifier.fillMaxWidth().fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ActionBar
        ActionBarComposable(
            actionBarParams
        )

        // Content
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(0.dp)
                .fillMaxSize()) { index ->

            when (index) {
                // Written during composition, so the counter follows whichever page the pager
                // composes.
                0 -> {
                    // 设置Actionbar状态
                    actionBarParams.counter.intValue = 0
                    LocalCityComposable(isSelected, splashActivityLifecycle)
                }
                1 -> {
                    // 设置Actionbar状态
                    actionBarParams.counter.intValue = 1
                    // The production check picks the endpoint each time this page composes.
                    VocWebViewComposable(if (KotlinCoroutineBaseNetworkApi.isProduction()) {
                        // 生产
                        "https://h5.news.example/service/#/pages/cloud/index"
                    } else {
                        // 测试
                        "https://dev.news.example/service/#/pages/cloud/index"
                    })
                }
            }
        }
    }
}
