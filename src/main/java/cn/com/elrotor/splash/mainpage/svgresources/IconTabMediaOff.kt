/*
 * Builds a 52 by 52 dp two-path outline icon on first read and caches it in a file-private
 * variable, so later reads return the same ImageVector. The viewport matches the default size, so
 * one path unit is one dp.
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

/**
 * Null until IconTabMediaOff is first read, and after that holds the built icon.
 */
private var cachedIcon: ImageVector? = null

public val IconTabMediaOff: ImageVector
    get() =
        cachedIcon ?: ImageVector.Builder(
            name = "IconTabMediaOff",
            defaultWidth = 52.dp,
            defaultHeight = 52.dp,
            viewportWidth = 52f,
            viewportHeight = 52f
        ).apply {
            // Outline only: the fill is fully transparent and the darker stroke draws the shape.
            path(
                fill = SolidColor(Color(0x00000000)),
                stroke = SolidColor(Color(0xFFAA928B)),
                strokeLineWidth = 3.6f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Traces a right-pointing triangle with rounded corners. Its left edge runs along
                // x 7.13 from y 42.08 up to 13.65, and its tip is rounded near x 35, y 28.
                moveTo(33.3224f, 31.1183f)
                lineTo(13.4626f, 45.3355f)
                curveTo(11.6663f, 46.6214f, 9.1676f, 46.2077f, 7.8817f, 44.4114f)
                curveTo(7.3956f, 43.7323f, 7.1342f, 42.9181f, 7.1342f, 42.0830f)
                lineTo(7.1342f, 13.6486f)
                curveTo(7.1342f, 11.4395f, 8.9250f, 9.6486f, 11.1342f, 9.6486f)
                curveTo(11.9693f, 9.6486f, 12.7835f, 9.9100f, 13.4626f, 10.3961f)
                lineTo(33.3224f, 24.6133f)
                curveTo(35.1187f, 25.8992f, 35.5325f, 28.3979f, 34.2465f, 30.1942f)
                curveTo(33.9912f, 30.5508f, 33.6790f, 30.8630f, 33.3224f, 31.1183f)
                close()
            }
            // Lighter stroke with round caps, which finish the two free ends of this open path.
            path(
                fill = SolidColor(Color(0x00000000)),
                stroke = SolidColor(Color(0xFFD0C2BD)),
                strokeLineWidth = 3.6f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Traces an open bracket to the right of the triangle, going out from (33, 38.3)
                // to x 45, along x 45 from y 40.04 up to 15.96, then back in to (33.11, 17.65)
                // with no close().
                moveTo(33f,38.2973f)
                lineTo(40.5484f,42.7040f)
                curveTo(42.0900f,43.4155f,43.9444f,42.8004f,44.6904f,41.3301f)
                curveTo(44.8941f,40.9285f,45f,40.4881f,45f,40.0419f)
                lineTo(45f,15.9574f)
                curveTo(45f,14.3241f,43.6117f,13f,41.8991f,13f)
                curveTo(41.4313f,13f,40.9695f,13.1010f,40.5484f,13.2953f)
                lineTo(33.1145f,17.6492f)
            }
        }.build().also { cachedIcon = it }
