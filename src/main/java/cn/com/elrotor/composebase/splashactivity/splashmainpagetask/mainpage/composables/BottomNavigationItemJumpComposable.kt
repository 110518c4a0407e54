/*
 * Turns jump requests stored in the view model into bottom-tab navigation, then posts a page-index
 * event on RxBus once the target tab is shown. The first effect navigates to the requested route.
 * It remembers the route and event only when navigation succeeded and the index is non-negative,
 * then clears the request. The second effect waits until the current route matches the remembered
 * one, then posts once.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.withFrameNanos
import androidx.navigation.compose.currentBackStackEntryAsState
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.rxbusevent.JumpToNavigationItemEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.navigateToRoute
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.JumpToNavigationItemPageIndexEvent

@Composable
internal fun BottomNavigationItemJumpComposable(
    viewModel: SplashViewModel,
) {
    // Without a controller no effects launch, so the request is neither handled nor cleared.
    val navController = viewModel.navController ?: return
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    val targetRoute = remember { mutableStateOf<String?>(null) }
    val pendingEvent = remember { mutableStateOf<JumpToNavigationItemPageIndexEvent?>(null) }
    // Reading the state here means each new request value recomposes this composable and restarts
    // the first effect.
    val jumpRequest = viewModel.jumpEvent.value

    LaunchedEffect(jumpRequest) {
        val event = viewModel.jumpEvent.value
        val route = event.route
        if (route.isNotEmpty()) {
            val didNavigate = navController.navigateToRoute(route)
            val index = event.pageIndex
            // For example, an index of -1 or a failed navigate clears any earlier pending event
            // instead of posting it.
            if (didNavigate && index >= 0) {
                targetRoute.value = route
                pendingEvent.value = JumpToNavigationItemPageIndexEvent(event.route, index)
            } else {
                targetRoute.value = null
                pendingEvent.value = null
            }
        }
        // 处理完后重置跳转请求
        if (route != "") {
            viewModel.jumpEvent.value = JumpToNavigationItemEvent("", "")
        }
    }

    // 导航到目标页面后，等待一帧再发送页面索引事件
    LaunchedEffect(currentRoute, targetRoute.value, pendingEvent.value) {
        val route = targetRoute.value ?: return@LaunchedEffect
        val event = pendingEvent.value ?: return@LaunchedEffect
        if (currentRoute == route) {
            withFrameNanos { }
            RxBus.getInstance().post(event)
            // Clearing both values stops the same event from being posted again on later route
            // changes.
            targetRoute.value = null
            pendingEvent.value = null
        }
    }
}
