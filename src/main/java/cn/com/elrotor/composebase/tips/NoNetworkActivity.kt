/*
 * Shows a full-screen page saying the network cannot be reached, with a back bar above an
 * illustration. ComposableContent paints the themed page background, wraps the content in
 * ImmerseComposable, and stacks renderActionBar above renderNoNetworkContent in a top-aligned
 * column. Each part reads LocalSemanticColors, and where needed LocalDarkTheme, from the
 * composition, so the colours follow whatever theme is provided there. The back icon closes the
 * page by calling finish().
 */
package cn.com.elrotor.composebase.tips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.R
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors

class NoNetworkActivity:BaseComposeActivity() {
    /**
     * Title string given to the base activity; the action bar below draws its own literal copy of
     * the same text rather than reading this value.
     */
    override fun getPageTitle() = "网络无法连接"

    /**
     * The title is centred across the whole Box, while align pins the back icon to the start edge,
     * so the two share one layer and the title stays centred whatever the icon's width.
     */
    @Composable
    fun renderActionBar() {
        val semantic = LocalSemanticColors.current

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(widthDpIntToPx(41))
                .padding(
                    horizontal = widthDpIntToPx(13),
                    vertical = 0.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon is tinted with the primary text colour so it stays visible against the page
            // in both light and dark themes.
            Image(
                painter = painterResource(id = R.mipmap.icon_back),
                contentDescription = "返回",
                modifier = Modifier
                    .size(widthDpIntToPx(23))
                    .align(alignment = Alignment.CenterStart)
                    .clickable(onClick = { finish() }),
                contentScale = ContentScale.Fit,
                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(semantic.textPrimary)
            )
            VocText(
                color = semantic.textPrimary,
                fontSize = fontSizeSp(14),
                fontWeight = FontWeight.Medium,
                text = "网络无法连接"
            )
        }
    }

    @Composable
    override fun ComposableContent() {
        val semantic = LocalSemanticColors.current
        val darkTheme = LocalDarkTheme.current
        // Equivalent to !darkTheme, so darkTheme = true gives false; the same flag feeds both the
        // status bar and navigation bar parameters below.
        val isLightStatusBar = if (darkTheme) false else true

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = semantic.pageBackground),
            contentAlignment = Alignment.TopStart
        ) {
             // Takes a platform colour resource id rather than a Compose Color, together with the
             // theme-derived bar flags.
             ImmerseComposable(
                backgroundColor = android.R.color.transparent,
                lightStatusBar = isLightStatusBar,
                lightNavigationBar = isLightStatusBar
            ){
                 Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The bar is placed first so the illustration sits directly beneath it, both
                    // aligned to the start edge.
                    renderActionBar()
                    renderNoNetworkContent()
                }
            }
        }
    }

    /**
     * Draws the no-network illustration at a fixed 320-unit width, and Fit scaling keeps its
     * aspect ratio inside that width.
     */
    @Composable
    fun renderNoNetworkContent() {
        val semantic = LocalSemanticColors.current
        // In dark theme the image is tinted with the primary text colour; in light theme null
        // leaves the bitmap's own colours untouched.
        val colorFilter =
            if (LocalDarkTheme.current) androidx.compose.ui.graphics.ColorFilter.tint(semantic.textPrimary) else null
        Image(
            painter = painterResource(id = R.mipmap.image_no_network),
            contentDescription = "未能链接到互联网，请检查无线局域网、移动网络和设备网络设置",
            modifier = Modifier
                .width(widthDpIntToPx(320)),
            contentScale = ContentScale.Fit,
            colorFilter = colorFilter
        )
    }
}
