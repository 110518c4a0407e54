/*
 * Hosts the activity's reporter detail composable inside ReporterQuestionTheme, in a full-size
 * Box. The background colour is read from LocalSemanticColors inside the theme block, so it takes
 * the surface colour that theme provides. When not themed, the Box is transparent and whatever
 * lies behind it shows through.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionTheme

/**
 * Reporter detail content inside the reporter question theme, on the themed surface
 * colour or a transparent background.
 */
class ThemeWrapperContent(private val themed: Boolean, private val activity: ReporterHomePageActivityCompose) {

    @Composable
    private fun composeThemeWrapper() {
        ReporterQuestionTheme {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        if (themed) LocalSemanticColors.current.surface 
                        else androidx.compose.ui.graphics.Color.Transparent
                    )
            ) {
                // The detail view is drawn on top of that background and shares the same full-size
                // box.
                activity.reporterDetailView()
            }
        }
    }

    @Composable
    operator fun invoke() {
        composeThemeWrapper()
    }
}
