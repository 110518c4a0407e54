/*
 * Starts a path at (x1, y1), draws vertically to absolute y = x2, then horizontally by y2
 * relative; for example 1, 1, 4, 3 ends at (4, 4).
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathBuilderFactory {

    public static PathBuilder buildPath(float x1, float y1, float x2, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.verticalLineTo(x2);
        pathBuilder.horizontalLineToRelative(y2);
        return pathBuilder;
    }
}
