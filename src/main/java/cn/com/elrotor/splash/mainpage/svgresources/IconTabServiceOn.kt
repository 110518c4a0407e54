/*
 * Builds an icon with the same three path geometries as IconTabServiceOff on first read and caches
 * it, changing only the colours and fills. The ribbon is filled and stroked in one warm colour,
 * the star is outlined in a pale colour, and the top bar is filled in the warm colour. Because the
 * star is drawn after the ribbon, its pale outline shows on top of the filled body.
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
 * Null until IconTabServiceOn is first read, and then reused by the getter.
 */
private var cachedIcon: ImageVector? = null

public val IconTabServiceOn: ImageVector
    get() =
        cachedIcon ?: ImageVector.Builder(
            name = "IconTabServiceOn",
            defaultWidth = 52.dp,
            defaultHeight = 52.dp,
            viewportWidth = 52f,
            viewportHeight = 52f
        ).apply {
            // Fill and stroke share one colour, so the stroke widens the filled ribbon by half the
            // 3.6 line width on each stroked edge.
            path(
                fill = SolidColor(Color(0xFFCC936C)),
                stroke = SolidColor(Color(0xFFCC936C)),
                strokeLineWidth = 3.6f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The path is left open, and filling closes it implicitly from (9.25, 9) back to
                // (41.25, 9). So the whole ribbon is filled while its top edge gets no stroke.
                moveTo(41.25f, 9.0f)
                lineTo(41.25f, 45.3053f)
                curveTo(41.25f, 45.8575f, 40.8023f, 46.3054f, 40.25f, 46.3054f)
                curveTo(40.0809f, 46.3054f, 39.9145f, 46.2624f, 39.7665f, 46.1806f)
                lineTo(25.25f, 40.1626f)
                lineTo(10.7335f, 46.1806f)
                curveTo(10.25f, 46.4476f, 9.6417f, 46.2722f, 9.3746f, 45.7888f)
                curveTo(9.2929f, 45.6407f, 9.25f, 45.4744f, 9.25f, 45.3053f)
                lineTo(9.25f, 9.0f)
            }
            // Transparent fill, so only the pale star outline is drawn over the filled ribbon.
            path(
                fill = SolidColor(Color(0x00000000)),
                stroke = SolidColor(Color(0xFFFDF1E8)),
                strokeLineWidth = 3.6f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Traces a five-pointed star with tips at (25.25, 18.53), (31.40, 23.00), (29.05,
                // 30.23), (21.45, 30.23) and (19.10, 23.00), with neighbouring tips joined by two
                // cubic curves.
                moveTo(25.2522f, 18.5348f)
                curveTo(25.8232f, 19.7598f, 26.6835f, 20.79f, 27.7301f, 21.5564f)
                curveTo(28.795f, 22.3362f, 30.0533f, 22.8433f, 31.3997f, 23.0041f)
                curveTo(30.4109f, 23.9257f, 29.6969f, 25.0623f, 29.2914f, 26.2946f)
                curveTo(28.879f, 27.5482f, 28.7855f, 28.9016f, 29.0483f, 30.2318f)
                curveTo(27.8663f, 29.5763f, 26.5648f, 29.2485f, 25.2676f, 29.2437f)
                curveTo(23.9478f, 29.2388f, 22.6317f, 29.5682f, 21.448f, 30.2291f)
                curveTo(21.7061f, 28.9024f, 21.6157f, 27.5634f, 21.2195f, 26.3282f)
                curveTo(20.8163f, 25.0714f, 20.0963f, 23.9215f, 19.1019f, 23f)
                curveTo(20.4435f, 22.8355f, 21.689f, 22.3357f, 22.7413f, 21.5771f)
                curveTo(23.812f, 20.8053f, 24.6831f, 19.7653f, 25.2522f, 18.5348f)
                close()
            }
            // Drawn last, so the filled bar covers the ribbon's upper ends, and its stroke is
            // transparent.
            path(
                fill = SolidColor(Color(0xFFCC936C)),
                stroke = SolidColor(Color(0x00000000)),
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.NonZero
            ) {
                // Traces a bar from y 7.91 to 11 across x 1.25 to about 50.9, peaking at (45.72,
                // 5) on the right. The extra points on its straight edges do not change the shape.
                moveTo(3.1389f, 11.0f)
                lineTo(29.5819f, 11.0f)
                lineTo(36.9819f, 11.0f)
                lineTo(49.6707f, 11.0f)
                curveTo(50.3374f, 11.0f, 50.8263f, 10.8803f, 50.9152f, 10.6169f)
                curveTo(49.6707f, 9.3945f, 45.7152f, 5.0f, 45.7152f, 5.0f)
                lineTo(39.7819f, 7.9145f)
                lineTo(36.9819f, 7.9145f)
                lineTo(29.5819f, 7.9145f)
                lineTo(3.1389f, 7.9145f)
                lineTo(2.8722f, 7.9145f)
                lineTo(1.25f, 7.9145f)
                lineTo(1.25f, 11.0f)
                lineTo(2.8722f, 11.0f)
                lineTo(3.1389f, 11.0f)
                close()
            }
        }.build().also { cachedIcon = it }
