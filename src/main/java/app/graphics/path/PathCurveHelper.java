/*
 * Draws horizontally to absolute x = x1, vertically by x2 relative, horizontally to x = y, then
 * closes the subpath to its starting point.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathCurveHelper {

    public static void appendCurve(PathBuilder pathBuilder, float x1, float x2, float y) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineToRelative(x2);
        pathBuilder.horizontalLineTo(y);
        pathBuilder.close();
    }
}
