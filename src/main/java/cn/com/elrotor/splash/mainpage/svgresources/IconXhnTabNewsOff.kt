/*
 * Builds a 52 by 52 vector image on the first call and caches it in iconXhnTabNewsOff, so later
 * calls skip the builder. The image is drawn in order: a stroked outer outline, then a filled
 * band, then a stroked small rectangle. The two inner parts use the same coordinates as in
 * getIconXhnTabNewsOn, so the two images line up when one replaces the other.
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

// Built on first access and cached afterwards.
private var iconXhnTabNewsOff: ImageVector? = null

/**
 * Returns the stored instance when the field is set. Otherwise it builds the image, assigns it to
 * the field, and returns what was just assigned.
 */
fun getIconXhnTabNewsOff(): ImageVector {
    if (iconXhnTabNewsOff != null) {
        return iconXhnTabNewsOff!!
    }
    iconXhnTabNewsOff = androidx.compose.ui.graphics.vector.ImageVector.Builder(
        name = "IconXhnTabNewsOff",
        defaultWidth = 52.0.dp,
        defaultHeight = 52.0.dp,
        viewportWidth = 52f,
        viewportHeight = 52f
    ).apply {
        // This is a stroke-only outline with transparent fill. Its corners are (44, 6.8), (44.2,
        // 45), (8, 45.2) and (7.8, 7), so the sides are slightly off square. close() makes the
        // last corner a miter join instead of two butt ends. Half of the 3.6 width falls on each
        // side of the line.
        path(
                    fill = SolidColor((Color(0x00000000))),
                    stroke = SolidColor((Color(0xFFAA928B))),
                    strokeLineWidth = 3.6f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4f,
                    pathFillType = PathFillType.EvenOdd
                ) {
                    moveTo(44f, 6.8f)
                    lineTo(44.2f, 45.0f)
                    lineTo(8f, 45.2f)
                    lineTo(7.8f, 7.0f)
                    lineTo(44f, 6.8f)
                    close()
                }
        group {
            // This is a filled band from x 14 to about 38, between y 32.9 and y 36. The two curves
            // raise its right part to a peak at (32.8, 29).
            path(
                        fill = SolidColor((Color(0xFFD0C2BD))),
                        stroke = SolidColor((Color(0x00000000))),
                        strokeLineWidth = 1.0f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Miter,
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.NonZero
                    ) {
                        moveTo(15.8889f, 36f)
                        lineTo(20.6667f, 36f)
                        lineTo(27.0667f, 36f)
                        lineTo(36.7556f, 36f)
                        curveTo(37.4222f, 36f, 37.9111f, 35.8803f, 38f, 35.6169f)
                        curveTo(36.7556f, 34.3945f, 32.8f, 29f, 32.8f, 29f)
                        lineTo(28.8667f, 32.9145f)
                        lineTo(27.0667f, 32.9145f)
                        lineTo(20.6667f, 32.9145f)
                        lineTo(15.8889f, 32.9145f)
                        lineTo(15.6222f, 32.9145f)
                        lineTo(14f, 32.9145f)
                        lineTo(14f, 36f)
                        lineTo(15.6222f, 36f)
                        lineTo(15.8889f, 36f)
                        close()
                    }
        }
        group {
            // This is a stroked rectangle spanning x 15.8 to 28.2 and y 17.8 to 25.2. It is drawn
            // last, so it sits on top of the band and the outline.
            path(
                        fill = SolidColor((Color(0x00000000))),
                        stroke = SolidColor((Color(0xFFD0C2BD))),
                        strokeLineWidth = 3.6f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Miter,
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.EvenOdd
                    ) {
                        moveTo(28.2f, 17.8f)
                        lineTo(28.2f, 25.2f)
                        lineTo(15.8f, 25.2f)
                        lineTo(15.8f, 17.8f)
                        lineTo(28.2f, 17.8f)
                        close()
                    }
        }
    }.build()
    return iconXhnTabNewsOff!!
}
