/*
 * Adds three relative segments, each offset from the previous end: horizontal by y1, a line by
 * (x1, x2), then vertical by y2.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathCubicHelper {

    public static void appendCubic(PathBuilder pathBuilder, float y1, float x1, float x2, float y2) {
        pathBuilder.horizontalLineToRelative(y1);
        pathBuilder.lineToRelative(x1, x2);
        pathBuilder.verticalLineToRelative(y2);
    }
}
