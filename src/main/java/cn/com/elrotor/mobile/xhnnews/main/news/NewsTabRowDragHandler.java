/*
 * Feeds drag events into the tab row's scroll state: the first argument is taken as the new offset
 * and stored through setOffset.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NewsTabRowDragHandler implements Function2 {
    public final NewsTabRowScrollState scrollState;

    public NewsTabRowDragHandler(NewsTabRowScrollState newsTabRowScrollState) {
        this.scrollState = newsTabRowScrollState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be Float; anything else throws on the cast.
        float offset = (Float) obj;
        // the second argument is unboxed but not used
        ((Float) obj2).floatValue();
        this.scrollState.setOffset(offset);
        return Unit.INSTANCE;
    }
}
