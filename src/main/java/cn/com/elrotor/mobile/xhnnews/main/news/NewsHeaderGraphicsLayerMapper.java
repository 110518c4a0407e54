/*
 * Adapts a graphics-layer callback: each invoke casts its argument to GraphicsLayerScope and
 * returns what NewsHeaderComposableKt.useOffscreenCompositingCallback produces for that scope.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class NewsHeaderGraphicsLayerMapper implements Function1 {
    public NewsHeaderGraphicsLayerMapper() {
    }

    @Override
    public final Object invoke(Object graphicsLayerScope) {
        return NewsHeaderComposableKt.useOffscreenCompositingCallback((GraphicsLayerScope) graphicsLayerScope);
    }

    public NewsHeaderGraphicsLayerMapper(int i) {
    }
}
