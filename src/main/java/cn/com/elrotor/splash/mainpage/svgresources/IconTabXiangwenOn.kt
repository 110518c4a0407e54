/*
 * Builds a 52 by 52 vector image from three paths on the first call and keeps it in the private
 * field iconTabXiangwenOn, so later calls return that same instance. Paths added later paint over
 * earlier ones, so the light stroke of the second path lies on top of the brown fill of the first.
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

// Built on first access and cached afterwards.
private var iconTabXiangwenOn: ImageVector? = null

/**
 * The viewport and the default size are both 52, so one path unit is one dp at the default size;
 * drawn at 104 dp, each unit covers 2 dp.
 */
fun getIconTabXiangwenOn(): ImageVector {
    if (iconTabXiangwenOn != null) {
        return iconTabXiangwenOn!!
    }
    iconTabXiangwenOn = androidx.compose.ui.graphics.vector.ImageVector.Builder(
        name = "IconTabXiangwenOn",
        defaultWidth = 52.0.dp,
        defaultHeight = 52.0.dp,
        viewportWidth = 52f,
        viewportHeight = 52f
    ).apply {
        // This shape is fill only: its stroke colour has alpha 0, so the 1f width and miter
        // settings draw nothing. The outline runs from a rounded top corner near (29.8, 5.2) along
        // diagonal edges to rounded left and right corners. The bottom is cut by a notch between x
        // 15.0 and x 28.8, at y 48.2 to 48.4.
        path(
                    fill = SolidColor((Color(0xFFCC936C))),
                    stroke = SolidColor((Color(0x00000000))),
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4f,
                    pathFillType = PathFillType.NonZero
                ) {
                    moveTo(27.7777f, 5.9798f)
                    curveTo(28.8711f, 4.8864f, 30.644f, 4.8864f, 31.7375f, 5.9798f)
                    lineTo(50.7906f, 25.0329f)
                    curveTo(51.884f, 26.1264f, 51.884f, 27.8993f, 50.7906f, 28.9927f)
                    lineTo(28.8171f, 50.9662f)
                    lineTo(26.2715f, 48.4206f)
                    lineTo(17.5657f, 48.2321f)
                    lineTo(15.0202f, 50.7777f)
                    lineTo(0.9799f, 36.7374f)
                    curveTo(-0.1136f, 35.6439f, -0.1136f, 33.8711f, 0.9799f, 32.7776f)
                    lineTo(27.7777f, 5.9798f)
                    close()
                }
        // This is an open line with stroke only. Its fill has alpha 0, so the EvenOdd fill type
        // changes nothing. With no close(), the Round caps give rounded tips to both free ends,
        // (16.4, 34.1) and (29.1, 21.3).
        path(
                    fill = SolidColor((Color(0x00000000))),
                    stroke = SolidColor((Color(0xFFFDF1E8))),
                    strokeLineWidth = 3.6f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4f,
                    pathFillType = PathFillType.EvenOdd
                ) {
                    moveTo(16.3948f, 34.0504f)
                    lineTo(24.57f, 29.9628f)
                    // A short curve rounds the bend between the two straight legs instead of
                    // leaving a sharp corner.
                    curveTo(24.7713f, 29.8622f, 24.9345f, 29.699f, 25.0351f, 29.4977f)
                    lineTo(29.1227f, 21.3225f)
                    lineTo(29.1227f, 21.3225f)
                }
        // This is a bar along the bottom edge, 3.09 units tall (51.0554 minus 47.9699), running
        // from x 4.18 rightward. It is filled in the same colour as the first path and drawn after
        // it.
        path(
                    fill = SolidColor((Color(0xFFCC936C))),
                    stroke = SolidColor((Color(0x00000000))),
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4f,
                    pathFillType = PathFillType.NonZero
                ) {
                    moveTo(6.0675f, 51.0554f)
                    lineTo(21.8453f, 51.0554f)
                    lineTo(38.2453f, 51.0554f)
                    lineTo(50.9342f, 51.0554f)
                    // These two curves raise the bar's right end to a peak at (46.98, 45.06)
                    // before it drops back to y 47.97.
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
    return iconTabXiangwenOn!!
}
