/*
 * Starts a path at (x, y) and adds absolute lines to x = height, y = offsetY and x = width,
 * leaving it open; for example 0, 0, 10, 5, 2 visits (0,0), (10,0), (10,5), (2,5).
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathBoxFactory {

    public static PathBuilder buildBox(float x, float y, float height, float offsetY, float width) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(height);
        pathBuilder.verticalLineTo(offsetY);
        pathBuilder.horizontalLineTo(width);
        return pathBuilder;
    }
}
