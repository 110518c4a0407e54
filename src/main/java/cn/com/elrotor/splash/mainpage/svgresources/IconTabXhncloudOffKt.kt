/*
 * Builds the 52 by 52 dp IconTabXhncloudOff vector icon, a cloud outline over a slanted stripe,
 * and keeps it in a top-level field. getIconTabXhncloudOff checks that field first. Only when it
 * is null does the function assemble two paths with ImageVector.Builder, store the result and
 * return it. Paths paint in the order they are added: the filled stripe goes first, and the
 * 3.6-wide stroked cloud outline is painted over it.
 */
package cn.com.elrotor.splash.mainpage.svgresources

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built on first use and reused afterwards
@JvmField
var cachedIconTabXhncloudOff: ImageVector? = null

fun getIconTabXhncloudOff(): ImageVector {
    // The field is copied into a local so the null check can smart-cast; Kotlin does not
    // smart-cast a mutable top-level var.
    val cached = cachedIconTabXhncloudOff
    if (cached != null) return cached

    // Viewport and default size are both 52, so one path unit maps to one dp at the default size.
    val icon = ImageVector.Builder(
        name = "IconTabXhncloudOff",
        defaultWidth = 52.dp,
        defaultHeight = 52.dp,
        viewportWidth = 52f,
        viewportHeight = 52f
    ).apply {
        // Filled stripe whose stroke is transparent, so only its fill shows. Its points sit 0.5
        // units to the right of the light highlight in getIconTabXhncloudOn, for example 33.7359
        // here against 33.2358 there.
        path(
            fill = SolidColor(Color(0xFFD0C2BD)),
            stroke = SolidColor(Color(0x00000000)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(40.2635f, 22.5019f)
            lineTo(40.5052f, 22.3892f)
            lineTo(38.9331f, 23.0321f)
            lineTo(28.4816f, 27.9594f)
            curveTo(27.8774f, 28.2411f, 27.4849f, 28.5563f, 27.5157f, 28.8326f)
            curveTo(29.1601f, 29.4145f, 33.7359f, 31.4141f, 33.7359f, 31.4141f)
            lineTo(37.6994f, 27.0118f)
            lineTo(40.2371f, 25.8285f)
            lineTo(41.8091f, 25.1856f)
            lineTo(41.5675f, 25.2983f)
            lineTo(41.8091f, 25.1856f)
            lineTo(43.2794f, 24.5f)
            lineTo(41.9754f, 21.7036f)
            lineTo(40.5052f, 22.3892f)
            lineTo(40.2635f, 22.5019f)
            close()
        }

        // The fill is transparent, so only the stroke is drawn and the EvenOdd fill type has no
        // visible effect. The stroke is centred on the path and reaches 1.8 units to each side.
        // The top at y 9.8033 therefore paints up to 8.0, and the bottom at y 42.2 paints down to
        // 44.0, the same vertical span as the filled cloud in getIconTabXhncloudOn.
        path(
            fill = SolidColor(Color(0x00000000)),
            stroke = SolidColor(Color(0xFFAA928B)),
            strokeLineWidth = 3.6f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            pathFillType = PathFillType.EvenOdd
        ) {
            // Cloud outline
            moveTo(27.0215f, 9.8033f)
            curveTo(30.7429f, 9.8063f, 34.0792f, 11.1404f, 36.5660f, 13.3416f)
            curveTo(39.0729f, 15.5605f, 40.7136f, 18.6586f, 41.0045f, 22.1347f)
            curveTo(41.0397f, 22.5562f, 41.0545f, 22.9756f, 41.0496f, 23.3917f)
            curveTo(41.4520f, 23.4754f, 41.8598f, 23.5802f, 42.2729f, 23.7062f)
            curveTo(44.5781f, 24.4096f, 46.3779f, 25.5700f, 47.6591f, 27.1580f)
            curveTo(48.8859f, 28.6785f, 49.6362f, 30.5825f, 49.6961f, 32.6456f)
            curveTo(49.6935f, 35.4555f, 48.6481f, 37.7850f, 46.9346f, 39.4689f)
            curveTo(45.2159f, 41.1581f, 42.8408f, 42.2000f, 40.2196f, 42.2000f)
            curveTo(39.9403f, 42.2000f, 39.6623f, 42.1882f, 39.3863f, 42.1646f)
            // This is the outline's only straight run: the flat bottom edge, drawn leftwards from
            // the right lobe to the left lobe.
            lineTo(13.1940f, 42.2000f)
            curveTo(9.3040f, 42.2000f, 6.8357f, 41.1997f, 5.0694f, 39.4536f)
            curveTo(3.3595f, 37.7630f, 2.3000f, 35.4280f, 2.3000f, 32.8478f)
            curveTo(2.3000f, 30.2676f, 3.3595f, 27.9326f, 5.0694f, 26.2421f)
            curveTo(6.7869f, 24.5441f, 9.1601f, 23.4957f, 11.7804f, 23.4957f)
            curveTo(12.3405f, 23.4957f, 12.8893f, 23.5436f, 13.4227f, 23.6349f)
            curveTo(13.4375f, 23.0767f, 13.4840f, 22.5125f, 13.5632f, 21.9441f)
            curveTo(14.0465f, 18.4761f, 15.6604f, 15.4890f, 18.0631f, 13.3310f)
            curveTo(20.4361f, 11.1995f, 23.5734f, 9.8778f, 27.0215f, 9.8033f)
            close()
        }
    }.build()

    // Stored before returning so later calls take the early return above.
    cachedIconTabXhncloudOff = icon
    return icon
}
