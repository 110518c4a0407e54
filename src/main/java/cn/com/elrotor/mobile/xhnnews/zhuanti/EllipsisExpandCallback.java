/*
 * Adapts a text-layout callback to the Kotlin Function1 interface. The two strings and the two
 * integer states are captured at construction. Each invoke passes them, together with the incoming
 * layout result, to ZhuantiComposeActivity.onTextLayout and returns whatever that returns.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class EllipsisExpandCallback implements Function1 {
    public final String $ellipsisText;
    public final MutableIntState $maxLinesState;
    public final String $expandText;
    public final MutableIntState $visibleLinesState;

    public EllipsisExpandCallback(String ellipsisText, String expandText, MutableIntState maxLinesState, MutableIntState visibleLinesState) {
        this.$ellipsisText = ellipsisText;
        this.$expandText = expandText;
        this.$maxLinesState = maxLinesState;
        this.$visibleLinesState = visibleLinesState;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a TextLayoutResult fails the cast with a ClassCastException.
        return ZhuantiComposeActivity.onTextLayout($ellipsisText, $expandText, $maxLinesState, $visibleLinesState, (TextLayoutResult) obj);
    }
}
