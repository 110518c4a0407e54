package cn.com.elrotor.composebase.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import cn.com.elrotor.composebase.theme.LocalDarkTheme

/**
 * Page frame for edge-to-edge activities: the content goes under the status bar / navigation bar
 * only when immersed in it, else it is padded clear of them; sets the bar icons light or dark
 * and shows or hides the status bar.
 */
@Composable
fun ImmerseComposable(
    immersionStatusBar: Boolean = false,
    immersionNavigationBar: Boolean = false,
    backgroundColor: Int = 0,
    lightStatusBar: Boolean = !LocalDarkTheme.current,
    lightNavigationBar: Boolean = lightStatusBar,
    statusBarVisible: Boolean = true,
    immerseToStatusBar: Boolean = immersionStatusBar,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    val window = view.context.findActivity()?.window
    if (window != null && !view.isInEditMode) {
        SideEffect {
            val controller = WindowCompat.getInsetsController(window, view)
            controller.isAppearanceLightStatusBars = lightStatusBar
            controller.isAppearanceLightNavigationBars = lightNavigationBar
            if (statusBarVisible) {
                controller.show(WindowInsetsCompat.Type.statusBars())
            } else {
                controller.hide(WindowInsetsCompat.Type.statusBars())
            }
        }
    }
    var modifier = Modifier.fillMaxSize()
        .background(if (backgroundColor != 0) colorResource(backgroundColor) else Color.Transparent)
    if (!immerseToStatusBar) modifier = modifier.statusBarsPadding()
    if (!immersionNavigationBar) modifier = modifier.navigationBarsPadding()
    Box(modifier) { content() }
}

/**
 * The page frame under the names some pages use: [statusBarColor] (ARGB) is painted into the status
 * bar itself, and dark bar icons are the light-bar appearance.
 */
@Composable
fun ImmerseComposable(
    statusBarColor: Int,
    darkStatusBarIcons: Boolean,
    darkNavigationBarIcons: Boolean,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    val window = view.context.findActivity()?.window
    if (window != null && !view.isInEditMode) SideEffect { window.statusBarColor = statusBarColor }
    ImmerseComposable(lightStatusBar = darkStatusBarIcons, lightNavigationBar = darkNavigationBarIcons, content = content)
}
