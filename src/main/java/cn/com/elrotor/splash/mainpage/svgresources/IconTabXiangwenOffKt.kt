/*
 * Builds the 52 by 52 dp IconTabXiangwenOff vector icon. It is cached in its own top-level field
 * and built only when that field is null. Three paths paint in order: a filled band tracing a
 * diamond that is open at its bottom corner, a round-capped stroked polyline inside it, and a
 * filled base bar. It uses the two colours of getIconTabXhncloudOff with their fill and stroke
 * roles swapped.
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
var cachedIconTabXiangwenOff: ImageVector? = null

fun getIconTabXiangwenOff(): ImageVector {
    val cached = cachedIconTabXiangwenOff
    if (cached != null) return cached

    val icon = ImageVector.Builder(
        name = "IconTabXiangwenOff",
        defaultWidth = 52.dp,
        defaultHeight = 52.dp,
        viewportWidth = 52f,
        viewportHeight = 52f
    ).apply {
        // One contour traces both edges of the band. The outer edge runs from the top corner round
        // the right corner to (28.8171, 50.9662). It then steps inward to (26.2715, 48.4206),
        // follows the inner edge back round to (17.5657, 48.2321), and steps out again. Each step
        // moves 2.5456 in x and y, and 2.5456 × √2 ≈ 3.6, the band's width. The gap between the
        // two steps is the open bottom corner.
        path(
            fill = SolidColor(Color(0xFFAA928B)),
            stroke = SolidColor(Color(0x00000000)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(27.7777f, 5.9798f)
            // Curves round the outer corners, while the inner corners are sharp line joins.
            curveTo(28.8711f, 4.8864f, 30.644f, 4.8864f, 31.7375f, 5.9798f)
            lineTo(50.7906f, 25.0329f)
            curveTo(51.884f, 26.1264f, 51.884f, 27.8993f, 50.7906f, 28.9927f)
            lineTo(28.8171f, 50.9662f)
            lineTo(26.2715f, 48.4206f)
            lineTo(47.6786f, 27.0133f)
            lineTo(29.757f, 9.0916f)
            lineTo(4.0912f, 34.7575f)
            lineTo(17.5657f, 48.2321f)
            lineTo(15.0202f, 50.7777f)
            lineTo(0.9799f, 36.7374f)
            curveTo(-0.1136f, 35.6439f, -0.1136f, 33.8711f, 0.9799f, 32.7776f)
            lineTo(27.7777f, 5.9798f)
            close()
        }

        path(
            fill = SolidColor(Color(0x00000000)),
            stroke = SolidColor(Color(0xFFD0C2BD)),
            strokeLineWidth = 3.6f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            pathFillType = PathFillType.EvenOdd
        ) {
            // The path is open, so round caps draw at both ends and extend 1.8 units past
            // (16.3948, 34.0504) and (29.1227, 21.3225). The two straight runs move (8.1752,
            // -4.0876) and (4.0876, -8.1752), mirror images across the diagonal, and the curve
            // rounds the bend between them.
            moveTo(16.3948f, 34.0504f)
            lineTo(24.5700f, 29.9628f)
            curveTo(24.7713f, 29.8622f, 24.9345f, 29.699f, 25.0351f, 29.4977f)
            lineTo(29.1227f, 21.3225f)
            lineTo(29.1227f, 21.3225f)
        }

        path(
            fill = SolidColor(Color(0xFFAA928B)),
            stroke = SolidColor(Color(0x00000000)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            pathFillType = PathFillType.NonZero
        ) {
            // Base bar running right from x 4.1786 between y 47.9699 and 51.0554, about 3.09 units
            // tall; the extra points on those two lines add no corners. It shares the band's
            // colour, so no edge shows where it overlaps the band's lower arms.
            moveTo(6.0675f, 51.0554f)
            lineTo(21.8453f, 51.0554f)
            lineTo(38.2453f, 51.0554f)
            lineTo(50.9342f, 51.0554f)
            curveTo(51.6008f, 51.0554f, 52.0897f, 50.9356f, 52.1786f, 50.6722f)
            curveTo(50.9342f, 49.4499f, 46.9786f, 45.0554f, 46.9786f, 45.0554f)
            lineTo(41.0453f, 47.9699f)
            lineTo(38.2453f, 47.9699f)
            lineTo(21.8453f, 47.9699f)
            lineTo(6.0675f, 47.9699f)
            lineTo(5.8008f, 47.9699f)
            lineTo(4.1786f, 47.9699f)
            lineTo(4.1786f, 51.0554f)
            lineTo(5.8008f, 51.0554f)
            lineTo(6.0675f, 51.0554f)
            close()
        }
    }.build()

    // Stored so later calls return this instance without rebuilding.
    cachedIconTabXiangwenOff = icon
    return icon
}
