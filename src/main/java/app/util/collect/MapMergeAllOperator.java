/*
 * BinaryOperator for combining two maps: it calls CollectorUtil.f with the first and second map,
 * then returns the first map instance itself, so that object carries the combined result onward.
 */
package app.util.collect;

import cn.hutool.core.stream.CollectorUtil;

import java.util.Map;
import java.util.function.BinaryOperator;

public final class MapMergeAllOperator implements BinaryOperator {

    public MapMergeAllOperator() {}

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        Map map = (Map) obj;
        CollectorUtil.f(map, (Map) obj2);
        return map;
    }

    public MapMergeAllOperator(int i) {}
}
