/*
 * Appends three relative segments, each from the previous end: a line by (ctrlX, ctrlY),
 * horizontal by width, vertical by height; from (0,0), arguments 1, 2, 3, 4 end at (4, 6).
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathSmoothHelper {

    public static void appendSmooth(PathBuilder pathBuilder, float ctrlX, float ctrlY, float width, float height) {
        pathBuilder.lineToRelative(ctrlX, ctrlY);
        pathBuilder.horizontalLineToRelative(width);
        pathBuilder.verticalLineToRelative(height);
    }
}
