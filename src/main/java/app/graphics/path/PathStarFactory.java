/*
 * Starts a path at (cx, cy) and adds a relative vertical step of radius1, a line to absolute x =
 * radius2, then a relative vertical step of radius3; for example 0, 0, 2, 5, 3 ends at (5, 5).
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathStarFactory {

    public static PathBuilder buildStar(float cx, float cy, float radius1, float radius2, float radius3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(cx, cy);
        pathBuilder.verticalLineToRelative(radius1);
        pathBuilder.horizontalLineTo(radius2);
        pathBuilder.verticalLineToRelative(radius3);
        return pathBuilder;
    }
}
