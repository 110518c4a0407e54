/*
 * Appends three straight segments in order: a relative horizontal step of startX, a line to the
 * absolute point (y, endX), and a vertical line to absolute y = endY.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathArcHelper {

    public static void appendArc(PathBuilder pathBuilder, float startX, float y, float endX, float endY) {
        pathBuilder.horizontalLineToRelative(startX);
        pathBuilder.lineTo(y, endX);
        pathBuilder.verticalLineTo(endY);
    }
}
