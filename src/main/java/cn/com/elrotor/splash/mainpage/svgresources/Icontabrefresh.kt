/*
 * Builds a 52 by 52 vector image on the first call and caches it in iconTabRefresh, so later calls
 * return the same object. Both paths sit in one group and share a fill colour. Each is a curved
 * band around the centre (26.5, 25.5) that ends in a pointed wedge. The second band is the first
 * one turned a half turn about that centre, so together they form a closed ring broken at two
 * points.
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
private var iconTabRefresh: ImageVector? = null

/**
 * Checks the cached field first. Only when it is null does the function build the image, store it,
 * and return the stored value.
 */
fun getIconTabRefresh(): ImageVector {
    if (iconTabRefresh != null) {
        return iconTabRefresh!!
    }
    iconTabRefresh = androidx.compose.ui.graphics.vector.ImageVector.Builder(
        name = "Icontabrefresh",
        defaultWidth = 52.0.dp,
        defaultHeight = 52.0.dp,
        viewportWidth = 52f,
        viewportHeight = 52f
    ).apply {
        // The group has no transform or clip. It only holds the two paths in drawing order.
        group {
            // This band has an outer radius of 21.5 (48 minus 26.5) and an inner radius of about
            // 17.2 (43.7 minus 26.5). The path ends back at its start point (26.4999, 4), so
            // filling it needs no close() call.
            path(
                        fill = SolidColor((Color(0xFFCC936C))),
                        stroke = SolidColor((Color(0x00000000))),
                        strokeLineWidth = 1.0f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Miter,
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.EvenOdd
                    ) {
                        moveTo(26.4999f, 4f)
                        curveTo(22.2063f, 3.9943f, 18.0103f, 5.2789f, 14.4556f, 7.6873f)
                        curveTo(14.3633f, 7.7495f, 14.26f, 7.8162f, 14.1483f, 7.8851f)
                        curveTo(13.154f, 8.4962f, 12.8167f, 9.7819f, 13.3828f, 10.8027f)
                        lineTo(13.5031f, 11.0175f)
                        curveTo(13.7716f, 11.4995f, 14.2339f, 11.843f, 14.7727f, 11.9606f)
                        curveTo(15.3116f, 12.0782f, 15.875f, 11.9589f, 16.3197f, 11.6324f)
                        curveTo(21.5462f, 7.7945f, 28.487f, 7.2222f, 34.2715f, 10.1519f)
                        curveTo(40.0561f, 13.0818f, 43.7013f, 19.0158f, 43.6998f, 25.4999f)
                        // This is the base of the wedge at y 25.5. It runs from x 39.08 out past
                        // the ring to x 48, and the edges then meet near (44.1, 37.2) below it.
                        lineTo(39.0773f, 25.4999f)
                        curveTo(38.6965f, 25.4999f, 38.3439f, 25.7016f, 38.1507f, 26.0299f)
                        curveTo(37.9575f, 26.3583f, 37.9526f, 26.7645f, 38.1379f, 27.0974f)
                        lineTo(43.5559f, 36.8456f)
                        curveTo(43.6752f, 37.0591f, 43.8984f, 37.194f, 44.143f, 37.2004f)
                        curveTo(44.3873f, 37.2063f, 44.6171f, 37.0828f, 44.747f, 36.8756f)
                        curveTo(46.8785f, 33.4647f, 48.0059f, 29.5222f, 48.0f, 25.4999f)
                        curveTo(48.0f, 13.6256f, 38.3744f, 4f, 26.4999f, 4f)
                    }
            // Mirrors the first band about (26.5, 25.5): for example, 2 × 26.5 − 43.6998 gives
            // 9.3002, which matches the inner start 9.2999. Its wedge base also sits at y 25.5,
            // and the edges meet near (8.8, 14.0) above it. The path ends at its starting point
            // (38.2863, 38.9938).
            path(
                        fill = SolidColor((Color(0xFFCC936C))),
                        stroke = SolidColor((Color(0x00000000))),
                        strokeLineWidth = 1.0f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Miter,
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.EvenOdd
                    ) {
                        moveTo(38.2863f, 38.9938f)
                        curveTo(37.728f, 38.8831f, 37.149f, 39.0142f, 36.6931f, 39.3545f)
                        curveTo(31.4683f, 43.1985f, 24.5253f, 43.7765f, 18.7371f, 40.8487f)
                        curveTo(12.9488f, 37.9213f, 9.2999f, 31.9864f, 9.2999f, 25.4999f)
                        lineTo(13.9224f, 25.4999f)
                        curveTo(14.3035f, 25.4999f, 14.6559f, 25.2983f, 14.849f, 24.9699f)
                        curveTo(15.0422f, 24.6417f, 15.0471f, 24.2354f, 14.8621f, 23.9025f)
                        lineTo(9.6375f, 14.5006f)
                        curveTo(9.4768f, 14.212f, 9.174f, 14.0309f, 8.8435f, 14.0259f)
                        curveTo(8.513f, 14.021f, 8.205f, 14.193f, 8.0357f, 14.4769f)
                        // This outer arc runs at radius 21.5 from x 5 around the bottom to (26.5,
                        // 47).
                        curveTo(6.1094f, 17.6997f, 5.0f, 21.4708f, 5.0f, 25.4999f)
                        curveTo(5.0f, 37.3743f, 14.6256f, 47.0f, 26.4999f, 47.0f)
                        curveTo(30.8005f, 47.0063f, 35.0035f, 45.7175f, 38.5614f, 43.3019f)
                        lineTo(38.5658f, 43.2997f)
                        curveTo(38.665f, 43.2322f, 38.7654f, 43.1663f, 38.8667f, 43.1021f)
                        curveTo(39.9361f, 42.4262f, 40.2712f, 41.0205f, 39.6213f, 39.935f)
                        curveTo(39.3296f, 39.4463f, 38.8445f, 39.1043f, 38.2863f, 38.9938f)
                    }
        }
    }.build()
    return iconTabRefresh!!
}
