/*
 * Passes its input straight to CollectorUtil.d and returns what that call produces, with no
 * casting or checks of its own.
 */
package app.util.collect;

import cn.hutool.core.stream.CollectorUtil;

import java.util.function.Function;

public final class CollectorMapToSet implements Function {

    public CollectorMapToSet() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return CollectorUtil.d(obj);
    }

    public CollectorMapToSet(int i) {}
}
