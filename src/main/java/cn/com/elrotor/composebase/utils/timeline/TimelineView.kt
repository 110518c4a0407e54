package cn.com.elrotor.composebase.utils.timeline

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import cn.com.elrotor.composebase.utils.timeline.SingleNodeDrawings.drawBottomLine
import cn.com.elrotor.composebase.utils.timeline.SingleNodeDrawings.drawNodeCircle
import cn.com.elrotor.composebase.utils.timeline.SingleNodeDrawings.drawSpacerLine
import cn.com.elrotor.composebase.utils.timeline.SingleNodeDrawings.drawTopLine

/**
 * The marks of a timeline beside a list: for each item a node (a circle) on a vertical line that
 * starts at the first item and ends at the last; between items, a spacer line.
 */
object TimelineView {
    /** How the node circle is drawn: not at all, solid, or solid with a faint ring around it. */
    enum class CircleType { NONE, SOLID, CENTER_SOLID_BORDER_ALPHA }

    /** Where the item stands: alone, first, in between, last, or a spacer between items. */
    enum class NodeType { SINGLE, FIRST, MIDDLE, LAST, SPACER }

    /**
     * Draws one node in [scope]: the line of [lineWidth] above it (not for the first), the circle,
     * the line below it (not for the last), [topRem] being the gap left around the circle; the
     * selected item's line is solid, the others' dashed. [color] is a packed Compose colour.
     */
    @JvmStatic
    fun drawNode(
        lineWidth: Float,
        nodeType: NodeType,
        circleType: CircleType,
        color: Long,
        selected: Boolean,
        topRem: Float,
        scope: DrawScope
    ): Any {
        val lineColor = Color(color.toULong())
        val isDash = !selected
        with(scope) {
            if (nodeType == NodeType.SPACER) {
                drawSpacerLine(isDash, lineColor, lineWidth)
                return Unit
            }
            if (nodeType == NodeType.MIDDLE || nodeType == NodeType.LAST) {
                drawTopLine(isDash, lineColor, lineWidth, topRem)
            }
            drawNodeCircle(circleType, lineColor, lineWidth)
            if (nodeType == NodeType.MIDDLE || nodeType == NodeType.FIRST) {
                drawBottomLine(isDash, lineColor, lineWidth, topRem)
            }
        }
        return Unit
    }
}
