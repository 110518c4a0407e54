/*
 * Draws vertically to absolute y = x1, then a relative line by (y1, y2) and a relative vertical
 * step of y3.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathQuadHelper {

    public static void appendQuad(PathBuilder pathBuilder, float x1, float y1, float y2, float y3) {
        pathBuilder.verticalLineTo(x1);
        pathBuilder.lineToRelative(y1, y2);
        pathBuilder.verticalLineToRelative(y3);
    }
}
