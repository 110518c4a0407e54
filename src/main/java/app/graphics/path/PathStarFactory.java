package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathStarFactory {

    /**
     * Returns a new builder; t is called twice, with radius1 and then radius3, around g(radius2).
     */
    public static PathBuilder buildStar(float cx, float cy, float radius1, float radius2, float radius3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.k(cx, cy);
        pathBuilder.t(radius1);
        pathBuilder.g(radius2);
        pathBuilder.t(radius3);
        return pathBuilder;
    }
}
