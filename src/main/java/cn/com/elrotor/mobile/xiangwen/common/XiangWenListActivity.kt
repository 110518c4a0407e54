/*
 * Builds the shared layout for list screens. A full-width box tinted by theme holds an immersive
 * container that sets the status-bar colour and icon style, and a column inside it places the
 * subclass's ActionBar above its Content. Every colour choice follows the dark-theme flag read
 * from composition locals.
 */
package cn.com.elrotor.mobile.xiangwen.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors

/**
 * Base for list screens: subclasses supply ActionBar and Content, which are stacked top to
 * bottom and centred under an immersive status bar.
 */
abstract class XiangWenListActivity(@JvmField val listStyle: Int = 0) : BaseComposeActivity() {
    @Composable
    override fun ComposableContent() {
        val colors = LocalSemanticColors.current
        // Despite its name, this is true when the dark theme is active. It picks the page
        // background for the box and the status bar, and otherwise white for the box.
        val isWhiteTop = LocalDarkTheme.current
        val topBackgroundColor = if (isWhiteTop) colors.pageBackground else Color.White

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(topBackgroundColor)
        ) {
            // lightStatusBar is the inverse of the dark flag, so only the light theme requests
            // light-status-bar styling.
            ImmerseComposable(
                backgroundColor = if (isWhiteTop) colors.pageBackground.toArgb() else android.R.color.black,
                lightStatusBar = !isWhiteTop
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ActionBar()
                    Content()
                }
            }
        }

    }
}
