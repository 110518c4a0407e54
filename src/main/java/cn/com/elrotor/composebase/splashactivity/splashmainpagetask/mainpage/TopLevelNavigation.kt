/*
 * Moves between the main page's bottom tabs. If the target route is already current, it reports
 * success without navigating. Otherwise it navigates with options that pop back to the graph's
 * start destination while keeping that destination, avoid stacking a duplicate top entry, and skip
 * restoring saved state.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * MainPage 顶层导航（底部 Tab 主框架）。
 */

internal fun NavController.navigateToRoute(targetRoute: String): Boolean {
    if (currentDestination?.route == targetRoute) {
        return true
    }
    navigate(targetRoute) {
        setNavigateOptions(this@navigateToRoute, this)
    }
    // Success is judged by whether the current destination equals the target right after navigate
    // returns.
    return currentDestination?.route == targetRoute
}

/**
 * 设置BottomNavigationItem的导航跳转参数
 */
internal fun setNavigateOptions(controller: NavController, navigateBuilder: NavOptionsBuilder) {
    // If the graph has no start route, no popping is configured and earlier entries stay on the
    // back stack.
    controller.graph.startDestinationRoute?.let { startDestinationRoute ->
        navigateBuilder.popUpTo(startDestinationRoute) {
            setPopUpToNotInclusive(this)
        }
    }

    navigateBuilder.launchSingleTop = true
    navigateBuilder.restoreState = false
}

internal fun setPopUpToNotInclusive(builder: PopUpToBuilder) {
    builder.inclusive = false
}
