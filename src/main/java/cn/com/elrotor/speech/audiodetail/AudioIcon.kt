package cn.com.elrotor.speech.audiodetail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors

/**
 * An icon of the audio page's tool row, tinted with the primary text colour in the dark theme
 * like the page's other icons, drawn in its own colours otherwise.
 */
@Composable
fun AudioIcon(@DrawableRes iconRes: Int, modifier: Modifier = Modifier) {
    val tint = if (LocalDarkTheme.current) ColorFilter.tint(LocalSemanticColors.current.textPrimary) else null
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier,
        colorFilter = tint,
    )
}
