/*
 * Builds the shared layout for reporter-question screens in Compose: a page container, a
 * back-and-title bar, and a dark-mode color override. ReporterQuestionPage paints the page
 * background and sets status and navigation bar styling through ImmerseComposable. It then wraps
 * its content in ReporterQuestionTheme. In dark mode that theme replaces five semantic colors, so
 * anything inside the page that reads LocalSemanticColors, including the action bar title, gets
 * the comment palette. In light mode the content sees the colors unchanged.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.xhnnews.R

@Composable
fun ReporterQuestionActionBar(title: String, onBack: () -> Unit) {
    val isDarkTheme = LocalDarkTheme.current

    // The outer Box centers its children, so the title stays centered across the full bar width no
    // matmatter how wide the back icon is; the icon sits in its own full-size layer.
    Box(
        modifier = Modifier
            .height(41.widthDpIntToPx)
            .padding(horizontal = 13.widthDpIntToPx),
        contentAlignment = Alignment.Center,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Pinned to the start edge, this icon is the only clickable area in the bar. In dark
            // mode it is tinted with the comment icon color; in light mode it is drawn untinted.
            Image(
                painter = painterResource(R.mipmap.icon_back),
                contentDescription = "返回",
                modifier = Modifier
                    .width(23.widthDpIntToPx)
                    .align(Alignment.CenterStart)
                    .clickable(onClick = onBack),
                contentScale = ContentScale.Crop,
                colorFilter = if (isDarkTheme) ColorFilter.tint(colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)) else null,
            )
        }

        VocText(
            text = title,
            textColor = if (isDarkTheme) LocalSemanticColors.current.textPrimary else Color.Black,
            fontSize = 14.fontSizeSp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun ReporterQuestionPage(backgroundColor: Color? = null, content: @Composable () -> Unit) {
    val isDarkTheme = LocalDarkTheme.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (isDarkTheme) {
                    // backgroundColor only matters in dark mode, falling back to the comment
                    // background resource, while light mode always paints white. The resource is
                    // read directly because this Box lies outside the ReporterQuestionTheme
                    // override.
                    backgroundColor ?: colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_background)
                } else {
                    Color.White
                },
            ),
    ) {
        // The bars get a transparent background, and lightStatusBar and lightNavigationBar are
        // true exactly when the theme is light.
        ImmerseComposable(
            backgroundColor = Color.Transparent.toArgb(),
            lightStatusBar = !isDarkTheme,
            lightNavigationBar = !isDarkTheme,
        ) { ReporterQuestionTheme(content) }
    }
}

/** In dark mode, replaces the semantic colors with the comment palette; otherwise shows the content unchanged. */
@Composable
fun ReporterQuestionTheme(content: @Composable () -> Unit) {
    if (!LocalDarkTheme.current) {
        content()
        return
    }

    val colors = LocalSemanticColors.current
    val background = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_background)
    val surface = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface)
    val textPrimary = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_primary)
    val textSecondary = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_secondary)
    val divider = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_divider)

    CompositionLocalProvider(
        LocalSemanticColors provides colors.copy(
            pageBackground = background,
            surface = surface,
            textPrimary = textPrimary,
            textSecondary = textSecondary,
            divider = divider,
        ),
        content = content,
    )
}
