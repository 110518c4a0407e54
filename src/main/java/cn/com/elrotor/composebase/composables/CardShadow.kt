package cn.com.elrotor.composebase.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme

/** The light shadow under the list cards, whose corners are rounded by 3 design units. */
fun Modifier.defaultShadow(): Modifier =
    shadow(elevation = widthDpIntToPx(2), shape = RoundedCornerShape(widthDpIntToPx(3)))

fun Modifier.composeShadow(): Modifier = defaultShadow()

/** The card shadow in the light theme; the dark theme draws none. */
fun Modifier.themedShadow(): Modifier = composed {
    if (LocalDarkTheme.current) this else defaultShadow()
}

fun Modifier.cardShadow(): Modifier = defaultShadow()
