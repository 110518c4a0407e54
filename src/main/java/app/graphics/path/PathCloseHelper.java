/*
 * Adds a relative vertical step of value1, a relative line by (value2, start), a vertical line to
 * absolute y = end, then closes the subpath back to its start.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathCloseHelper {

    public static void appendClosedShape(PathBuilder pathBuilder, float value1, float value2, float start, float end) {
        pathBuilder.verticalLineToRelative(value1);
        pathBuilder.lineToRelative(value2, start);
        pathBuilder.verticalLineTo(end);
        pathBuilder.close();
    }
}
