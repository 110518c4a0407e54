/*
 * Function that hands each input to CollectorUtil.m and returns its result unchanged, passing the
 * input as a plain Object.
 */
package app.util.collect;

import cn.hutool.core.stream.CollectorUtil;

import java.util.function.Function;

public final class CollectorMapToList implements Function {

    public CollectorMapToList() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return CollectorUtil.m(obj);
    }

    public CollectorMapToList(int i) {}
}
