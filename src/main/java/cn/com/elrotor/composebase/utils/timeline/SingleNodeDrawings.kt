/*
 * Draws the parts of one timeline row onto a DrawScope, with every line and circle centred at half
 * the canvas width. The top and bottom lines stop short of the vertical centre by topRem, minus a
 * fixed 3px overlap, so a node circle drawn at the centre sits between them. The spacer line spans
 * the full height for rows with no node. No state is shared, so the pieces can be drawn in any
 * order on the same canvas, and later draws paint over earlier ones.
 */
package cn.com.elrotor.composebase.utils.timeline

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object SingleNodeDrawings {
    fun DrawScope.drawTopLine(
        isDash: Boolean,
        lineColor: Color,
        lineWidth: Float,
        topRem: Float
    ) {
        // Uses the same x as drawNodeCircle's centre, so the line meets the node.
        val startX = size.width / 2
        // Moves the line's end 3px past the gap edge toward the centre, so it tucks under the
        // circle; e.g. height 40 and topRem 10 give an end y of 20 - 10 + 3 = 13.
        val circleRadius = 3f
        // The dashed style uses 5px on and 5px off with stroke width 0, which Compose draws as a
        // hairline, so lineWidth is ignored here.
        if (isDash) {
            drawLine(
                start = Offset(startX, 0f),
                end = Offset(
                    startX,
                    size.height / 2 - topRem + circleRadius
                ),
                color = lineColor,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f)),
                strokeWidth = 0f,
            )
        } else {
            drawLine(
                start = Offset(startX, 0f),
                end = Offset(
                    startX,
                    size.height / 2 - topRem + circleRadius
                ),
                color = lineColor,
                strokeWidth = lineWidth
            )
        }

    }

    fun DrawScope.drawBottomLine(
        isDash: Boolean,
        lineColor: Color,
        lineWidth: Float,
        topRem: Float
    ) {
        // Mirrors drawTopLine, starting below the centre; height 40 and topRem 10 give a start y
        // of 20 + 10 - 3 = 27, so the gap around the node is symmetric.
        val startX = size.width / 2
        val circleRadius = 3f
        if (isDash) {
            drawLine(
                start = Offset(startX, size.height / 2 + topRem - circleRadius),
                end = Offset(
                    startX,
                    size.height
                ),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f)),
                strokeWidth = 0f,
                color = lineColor
            )
        } else {
            drawLine(
                start = Offset(startX, size.height / 2 + topRem - circleRadius),
                end = Offset(
                    startX,
                    size.height
                ),
                color = lineColor,
                strokeWidth = lineWidth
            )
        }

    }

    fun DrawScope.drawNodeCircle(
        circleType: TimelineView.CircleType,
        lineColor: Color,
        lineWidth: Float
    ) {
        // Any circle type other than these two draws nothing, leaving only the lines.
        when (circleType) {
            TimelineView.CircleType.SOLID -> {
                drawCircle(
                    lineColor,
                    radius = lineWidth + 2f,
                    center = Offset(size.width / 2, size.height / 2)
                )
            }
            // The translucent halo is drawn first so the solid dot paints on top; lineWidth 2
            // gives a halo radius of 7 and a dot radius of 2.
            TimelineView.CircleType.CENTER_SOLID_BORDER_ALPHA -> {
                drawCircle(
                    lineColor.copy(alpha = 0.15f),
                    radius = lineWidth + 5f,
                    center = Offset(size.width / 2, size.height / 2)
                )
                drawCircle(
                    lineColor, radius = lineWidth,
                    center = Offset(size.width / 2, size.height / 2)
                )
            }
            else -> {}
        }
    }

    /**
     * Has no gap for a node, so rows without a circle still show an unbroken line.
     */
    fun DrawScope.drawSpacerLine(
        isDash: Boolean,
        lineColor: Color,
        lineWidth: Float,
    ) {
        val startX = size.width / 2
        if (isDash) {
            drawLine(
                start = Offset(startX, 0f),
                end = Offset(startX, size.height),
                color = lineColor,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f)),
                strokeWidth = 0f
            )
        } else {
            drawLine(
                start = Offset(startX, 0f),
                end = Offset(
                    startX,
                    size.height
                ),
                color = lineColor,
                strokeWidth = lineWidth
            )
        }

    }
}
