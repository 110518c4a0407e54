/*
 * Function that ignores its input and returns a new AlwaysTrueAnnotationPredicate, so any value
 * maps to a filter accepting everything.
 */
package app.annotation.scan;

import java.util.function.Function;

// 允许全部
public final class PredicateAllowAllMapper implements Function {

    public PredicateAllowAllMapper() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new AlwaysTrueAnnotationPredicate(0);
    }

    public PredicateAllowAllMapper(int i) {}
}
