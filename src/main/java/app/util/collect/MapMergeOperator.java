/*
 * Combines two maps by building CollectorUtil.mapMerger from the stored value merger, applying it
 * to both maps and returning the first map instance.
 */
package app.util.collect;

import cn.hutool.core.stream.CollectorUtil;

import java.util.Map;
import java.util.function.BinaryOperator;

public final class MapMergeOperator implements BinaryOperator {

    /**
     * Fixed at construction; each apply builds a new mapMerger from it.
     */
    public final BinaryOperator valueMerger;

    public MapMergeOperator(BinaryOperator binaryOperator) {
        this.valueMerger = binaryOperator;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        Map map = (Map) obj;
        CollectorUtil.mapMerger(this.valueMerger).apply(map, (Map) obj2);
        return map;
    }
}
