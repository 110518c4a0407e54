/*
 * Adds three absolute segments, horizontal to x = startX, vertical to y, and horizontal to x =
 * endX, leaving the path open.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathLineHelper {

    public static void appendLine(PathBuilder pathBuilder, float startX, float y, float endX) {
        pathBuilder.horizontalLineTo(startX);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(endX);
    }
}
