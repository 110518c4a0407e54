/*
 * Builds a 52 by 52 vector image on the first call and caches it in iconXhnTabNewsOn. It paints a
 * filled rounded square, then a light filled band and a light stroked rectangle on top of it. The
 * inner band and rectangle share their coordinates with getIconXhnTabNewsOff, so only colours and
 * the background change between the two images.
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
private var iconXhnTabNewsOn: ImageVector? = null

/**
 * The null check guards the one-time build. After the first call, the same ImageVector object is
 * returned each time.
 */
fun getIconXhnTabNewsOn(): ImageVector {
    if (iconXhnTabNewsOn != null) {
        return iconXhnTabNewsOn!!
    }
    iconXhnTabNewsOn = androidx.compose.ui.graphics.vector.ImageVector.Builder(
        name = "IconXhnTabNewsOn",
        defaultWidth = 52.0.dp,
        defaultHeight = 52.0.dp,
        viewportWidth = 52f,
        viewportHeight = 52f
    ).apply {
        // This is a rounded square from (6, 5) to (46, 47) with a corner radius of 2. Each corner
        // curve offsets its control points by 1.1046, which is 2 × 0.5523, the usual cubic Bézier
        // factor for a quarter circle. For example, the top-right corner goes from (44, 5) to (46,
        // 7).
        path(
                    fill = SolidColor((Color(0xFFCC936C))),
                    stroke = SolidColor((Color(0x00000000))),
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4f,
                    pathFillType = PathFillType.EvenOdd
                ) {
                    moveTo(8f, 5f)
                    lineTo(44f, 5f)
                    curveTo(45.1046f, 5f, 46f, 5.8954f, 46f, 7f)
                    lineTo(46f, 45f)
                    curveTo(46f, 46.1046f, 45.1046f, 47f, 44f, 47f)
                    lineTo(8f, 47f)
                    curveTo(6.8954f, 47f, 6f, 46.1046f, 6f, 45f)
                    lineTo(6f, 7f)
                    curveTo(6f, 5.8954f, 6.8954f, 5f, 8f, 5f)
                    close()
                }
        group {
            // This band has the same outline as in the off image, filled in the light colour. It
            // is drawn after the square, so it shows on top of the brown fill.
            path(
                        fill = SolidColor((Color(0xFFFDF1E8))),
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
            // This rectangle is stroked only, from (15.8, 17.8) to (28.2, 25.2), with width 3.6.
            // Its fill has alpha 0, so the square shows through inside it.
            path(
                        fill = SolidColor((Color(0x00000000))),
                        stroke = SolidColor((Color(0xFFFDF1E8))),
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
    return iconXhnTabNewsOn!!
}
