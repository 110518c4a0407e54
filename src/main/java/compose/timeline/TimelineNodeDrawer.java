/*
 * Holds the size, node type, circle type, colour, selection flag and offset of one timeline node,
 * and when invoked with a DrawScope passes them with that scope to TimelineView.drawNode,
 * returning its result.
 */
package compose.timeline;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import cn.com.elrotor.composebase.utils.timeline.TimelineView;

import kotlin.jvm.functions.Function1;

public final class TimelineNodeDrawer implements Function1 {
    public final float size;
    public final TimelineView.NodeType nodeType;
    public final TimelineView.CircleType circleType;
    public final long color;
    public final boolean selected;
    public final float offset;

    public TimelineNodeDrawer(float size, TimelineView.NodeType nodeType, TimelineView.CircleType circleType, long color, boolean selected, float offset) {
        this.size = size;
        this.nodeType = nodeType;
        this.circleType = circleType;
        this.color = color;
        this.selected = selected;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object drawScope) {
        // The raw Function1 takes an Object, so an argument that is not a DrawScope fails here
        // with ClassCastException.
        return TimelineView.drawNode(this.size, this.nodeType, this.circleType, this.color, this.selected, this.offset, (DrawScope) drawScope);
    }
}
