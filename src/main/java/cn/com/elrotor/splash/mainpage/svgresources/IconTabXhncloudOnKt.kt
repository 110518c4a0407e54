/*
 * Builds the 52 by 52 dp IconTabXhncloudOn vector icon, cached in its own top-level field the same
 * way as the off icon. Three paths paint in order. First comes a solid cloud, then a ring-shaped
 * cloud outline in the same colour inside a group with no transform, and last a light highlight so
 * it sits on top. The cloud's outer edge spans x 0 to 51 and y 8 to 44.
 */
package cn.com.elrotor.splash.mainpage.svgresources

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built on first use and reused afterwards
@JvmField
var cachedIconTabXhncloudOn: ImageVector? = null

/**
 * Uses the same caching contract as getIconTabXhncloudOff, but the two functions share no state;
 * each keeps its own field.
 */
fun getIconTabXhncloudOn(): ImageVector {
    // The local copy lets the null check smart-cast, which a mutable top-level var does not allow.
    val cached = cachedIconTabXhncloudOn
    if (cached != null) return cached

    val icon = ImageVector.Builder(
        name = "IconTabXhncloudOn",
        defaultWidth = 52.dp,
        defaultHeight = 52.dp,
        viewportWidth = 52f,
        viewportHeight = 52f
    ).apply {
        // Filled cloud
        path(
            fill = SolidColor(Color(0xFFCC936C)),
            stroke = SolidColor(Color(0x00000000)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            pathFillType = PathFillType.NonZero
        ) {
            // Outer contour of the solid cloud. It starts at the top, heads left, runs down the
            // left lobe, along the flat bottom at y 44.0 and up the right lobe, then crosses the
            // top back to the start.
            moveTo(26.5024f, 8.0033f)
            curveTo(18.6629f, 8.1628f, 12.2442f, 14.0358f, 11.4031f, 21.5651f)
            lineTo(11.3893f, 21.6967f)
            lineTo(11.2804f, 21.6957f)
            // These two curves form the left lobe, running from (11.28, 21.70) through (0, 32.85)
            // to (11.28, 44.0). The lobe is therefore 11.28 units wide left of x 11.28 and 22.3
            // units tall.
            curveTo(5.0504f, 21.6957f, 0.0f, 26.6887f, 0.0f, 32.8478f)
            curveTo(0.0f, 39.007f, 5.0504f, 44.0f, 11.2804f, 44.0f)
            lineTo(11.686f, 43.9929f)
            curveTo(11.8209f, 43.9882f, 11.9555f, 43.9811f, 12.0898f, 43.9717f)
            lineTo(12.3282f, 43.9506f)
            lineTo(12.4303f, 43.9752f)
            curveTo(12.5156f, 43.9915f, 12.6038f, 44.0f, 12.694f, 44.0f)
            lineTo(38.1385f, 44.0f)
            lineTo(38.272f, 43.9937f)
            curveTo(38.3599f, 43.9854f, 38.4454f, 43.969f, 38.5277f, 43.9452f)
            lineTo(38.5466f, 43.9374f)
            lineTo(38.8142f, 43.9647f)
            curveTo(39.1143f, 43.9882f, 39.4163f, 44.0f, 39.7196f, 44.0f)
            curveTo(45.9475f, 44.0f, 51.0f, 39.0387f, 51.0f, 32.9139f)
            lineTo(50.9961f, 32.6197f)
            curveTo(50.8633f, 27.6335f, 47.3651f, 23.4145f, 42.5796f, 22.188f)
            lineTo(42.3085f, 22.1217f)
            lineTo(42.2982f, 21.9846f)
            curveTo(41.6429f, 14.152f, 34.9659f, 8.0f, 26.8298f, 8.0f)
            lineTo(26.5024f, 8.0033f)
            close()
        }

        // Cloud Group
        group(
            rotate = 0f, pivotX = 0f, pivotY = 0f, scaleX = 1f, scaleY = 1f,
            translationX = 0f, translationY = 0f
        ) {
            // Cloud outline with inner cutout
            path(
                fill = SolidColor(Color(0xFFCC936C)),
                stroke = SolidColor(Color(0x00000000)),
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.NonZero
            ) {
                // The group has zero rotation and translation and unit scale, so its paths draw at
                // their own coordinates. This outer contour repeats the solid cloud's points but
                // runs the other way, starting at the top and heading right.
                moveTo(26.8298f, 8.0f)
                curveTo(34.9659f, 8.0f, 41.6429f, 14.152f, 42.2982f, 21.9846f)
                lineTo(42.3085f, 22.1217f)
                lineTo(42.5796f, 22.188f)
                curveTo(47.3651f, 23.4145f, 50.8633f, 27.6335f, 50.9961f, 32.6198f)
                lineTo(51.0f, 32.9139f)
                curveTo(51.0f, 39.0387f, 45.9475f, 44.0f, 39.7196f, 44.0f)
                curveTo(39.4163f, 44.0f, 39.1143f, 43.9882f, 38.8142f, 43.9647f)
                lineTo(38.5466f, 43.9374f)
                lineTo(38.5277f, 43.9452f)
                curveTo(38.4454f, 43.969f, 38.3599f, 43.9854f, 38.272f, 43.9937f)
                lineTo(38.1385f, 44.0f)
                lineTo(12.694f, 44.0f)
                curveTo(12.6038f, 44.0f, 12.5156f, 43.9915f, 12.4303f, 43.9752f)
                lineTo(12.3282f, 43.9506f)
                lineTo(12.0898f, 43.9717f)
                curveTo(11.9555f, 43.9811f, 11.8209f, 43.9882f, 11.686f, 43.9929f)
                lineTo(11.2804f, 44.0f)
                curveTo(5.0504f, 44.0f, 0.0f, 39.007f, 0.0f, 32.8478f)
                curveTo(0.0f, 26.6887f, 5.0504f, 21.6957f, 11.2804f, 21.6957f)
                lineTo(11.3893f, 21.6967f)
                lineTo(11.4031f, 21.5651f)
                curveTo(12.2442f, 14.0358f, 18.6629f, 8.1628f, 26.5024f, 8.0033f)
                lineTo(26.8298f, 8.0f)
                close()
                // This inner contour runs from the top leftwards, opposite to the outer contour
                // above. Under NonZero filling the two windings cancel, so the area it encloses
                // stays unfilled and the path becomes a ring. The ring is 3.6 units thick: top 8.0
                // to 11.5998, left 0 to 3.6, bottom 44.0 to 40.4, matching the off icon's 3.6
                // stroke width. The solid cloud underneath has the same colour, so the hole still
                // shows that colour.
                moveTo(26.8664f, 11.5998f)
                lineTo(26.548f, 11.603f)
                lineTo(26.2714f, 11.6125f)
                curveTo(20.5106f, 11.872f, 15.7801f, 16.1424f, 15.0198f, 21.6503f)
                lineTo(14.9834f, 21.9413f)
                lineTo(14.9696f, 22.0728f)
                lineTo(14.6277f, 25.327f)
                lineTo(11.3558f, 25.2965f)
                lineTo(11.2804f, 25.2957f)
                curveTo(7.0295f, 25.2957f, 3.6f, 28.6861f, 3.6f, 32.8478f)
                curveTo(3.6f, 37.0095f, 7.0295f, 40.4f, 11.2175f, 40.4006f)
                lineTo(11.56f, 40.3951f)
                curveTo(11.6528f, 40.3919f, 11.7453f, 40.387f, 11.7725f, 40.3857f)
                lineTo(12.011f, 40.3646f)
                lineTo(12.5993f, 40.3125f)
                lineTo(12.962f, 40.4f)
                lineTo(37.677f, 40.4f)
                lineTo(38.0081f, 40.2636f)
                lineTo(38.9125f, 40.356f)
                lineTo(39.0948f, 40.3757f)
                curveTo(39.3018f, 40.3919f, 39.5102f, 40.4f, 39.7196f, 40.4f)
                curveTo(43.9748f, 40.4f, 47.4003f, 37.0347f, 47.4003f, 32.9618f)
                lineTo(47.3974f, 32.7156f)
                curveTo(47.3089f, 29.3939f, 44.9691f, 26.5168f, 41.7253f, 25.6851f)
                lineTo(41.4541f, 25.6189f)
                lineTo(38.9136f, 24.9982f)
                lineTo(38.7185f, 22.3903f)
                lineTo(38.7107f, 22.2847f)
                curveTo(38.2086f, 16.2828f, 33.0586f, 11.5998f, 26.8664f, 11.5998f)
                close()
            }

            // Detail Highlight
            path(
                fill = SolidColor(Color(0xFFFDF1E8)),
                stroke = SolidColor(Color(0x00000000)),
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.NonZero
            ) {
                // The light highlight is drawn last so it lies over both cloud paths; adding it
                // earlier would let them cover it. From (42.2188, 21.2522) to (45.097, 23.1655) it
                // reuses the outer contour points (42.2982, 21.9846), (42.3085, 22.1217) and
                // (42.5796, 22.188) to within 0.0001, so that side follows the cloud's edge. The
                // rest of the shape is the off icon's stripe moved 0.5 units left.
                moveTo(42.2188f, 21.2522f)
                curveTo(42.2511f, 21.4946f, 42.2776f, 21.7388f, 42.2982f, 21.9846f)
                lineTo(42.3084f, 22.1217f)
                lineTo(42.5797f, 22.188f)
                curveTo(43.4675f, 22.4156f, 44.3111f, 22.7461f, 45.097f, 23.1655f)
                lineTo(39.737f, 25.8284f)
                lineTo(37.1993f, 27.0117f)
                lineTo(33.2358f, 31.4141f)
                // The first control point equals the start point (33.2358, 31.4141), so only the
                // second control point shapes this bend.
                curveTo(33.2358f, 31.4141f, 32.7545f, 31.2037f, 32.048f, 30.8996f)
                lineTo(31.6772f, 30.7403f)
                curveTo(31.2254f, 30.5466f, 30.7115f, 30.3276f, 30.1864f, 30.1064f)
                lineTo(29.7346f, 29.9169f)
                curveTo(28.6797f, 29.4759f, 27.6378f, 29.0527f, 27.0156f, 28.8325f)
                curveTo(26.9849f, 28.5562f, 27.3773f, 28.2411f, 27.9815f, 27.9594f)
                lineTo(38.433f, 23.032f)
                lineTo(40.0051f, 22.3892f)
                close()
            }
        }
    }.build()

    // Stored so the check at the top returns it on later calls.
    cachedIconTabXhncloudOn = icon
    return icon
}
