/*
 * Function that calls CollectorUtil.b with the stored mapper and the given map, then returns that
 * same map instance rather than a new one.
 */
package app.util.collect;

import cn.hutool.core.stream.CollectorUtil;

import java.util.Map;
import java.util.function.Function;

public final class MapValueMapper implements Function {

    /**
     * Set once at construction and passed to every b call.
     */
    public final Function mapper;

    public MapValueMapper(Function function) {
        this.mapper = function;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        Map map = (Map) obj;
        CollectorUtil.b(this.mapper, map);
        return map;
    }
}
