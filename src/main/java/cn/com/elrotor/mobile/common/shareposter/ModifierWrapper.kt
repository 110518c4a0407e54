package cn.com.elrotor.mobile.common.shareposter

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import cn.com.elrotor.composebase.dimen.widthDpIntToPx

/**
 * Rounds a composable's corners: the clip to a rounded rectangle of the given radius (design dp,
 * scaled to the screen width) comes first, so the rest of the modifier (size, background ...) is
 * drawn inside it. A radius of 0 leaves square corners.
 */
object ModifierWrapper {
    @JvmStatic
    fun wrap(radius: Int, modifier: Modifier): Modifier =
        if (radius <= 0) modifier else Modifier.clip(RoundedCornerShape(radius.widthDpIntToPx())).then(modifier)

    operator fun invoke(radius: Int, modifier: Modifier): Modifier = wrap(radius, modifier)

    @JvmStatic
    fun wrapModifier(radius: Int, modifier: Modifier): Modifier = wrap(radius, modifier)

    @JvmStatic
    fun roundClip(radius: Int, modifier: Modifier): Modifier = wrap(radius, modifier)

    @JvmStatic
    fun clipRounded(radius: Int, modifier: Modifier): Modifier = wrap(radius, modifier)
}
