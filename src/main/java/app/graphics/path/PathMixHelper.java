/*
 * Mixes relative and absolute steps: vertical by x1, a line to absolute (x2, c1), then horizontal
 * by c2 from there.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathMixHelper {

    public static void appendMixed(PathBuilder pathBuilder, float x1, float x2, float c1, float c2) {
        pathBuilder.verticalLineToRelative(x1);
        pathBuilder.lineTo(x2, c1);
        pathBuilder.horizontalLineToRelative(c2);
    }
}
