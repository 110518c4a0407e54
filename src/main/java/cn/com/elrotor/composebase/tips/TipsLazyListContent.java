/*
 * Captures two offsets, a spacing value, a retry callback and a Context when it is constructed.
 * Each time it is invoked with a LazyListScope, it passes these values and that scope to
 * TipsComposableKt.addNoNetworkItem and returns the result. The fields are final, so every
 * invocation uses the same captured values.
 */
package cn.com.elrotor.composebase.tips;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TipsLazyListContent
        implements Function1<LazyListScope, Object> {
    public final long startOffset;
    public final long endOffset;
    public final Function0 onRetry;
    public final long spacing;
    public final Context context;

    /**
     * The parameters l, l2 and l3 become startOffset, endOffset and spacing, in the order
     * addNoNetworkItem later receives them.
     */
    public TipsLazyListContent(long l, long l2, Function0 function0, long l3, Context context) {
        this.startOffset = l;
        this.endOffset = l2;
        this.onRetry = function0;
        this.spacing = l3;
        this.context = context;
    }

    @Override
    public final Object invoke(LazyListScope lazyListScope) {
        return TipsComposableKt.addNoNetworkItem(startOffset, endOffset, onRetry, spacing, context, lazyListScope);
    }
}
