/*
 * Adapts a content-draw callback: each invoke casts its argument to ContentDrawScope and returns
 * the result of NewsHeaderComposableKt.drawTabGradientCallback on it.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function1;

public final class NewsHeaderDrawMapper implements Function1 {
    public NewsHeaderDrawMapper() {
    }

    @Override
    public final Object invoke(Object contentDrawScope) {
        return NewsHeaderComposableKt.drawTabGradientCallback((ContentDrawScope) contentDrawScope);
    }

    public NewsHeaderDrawMapper(int i) {
    }
}
