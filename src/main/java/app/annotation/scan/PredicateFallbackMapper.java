/*
 * Ignores the given object and yields a new AlwaysTrueAnnotationPredicate, whose test is true for
 * all inputs, null included.
 */
package app.annotation.scan;

import java.util.function.Function;

public final class PredicateFallbackMapper implements Function {

    public PredicateFallbackMapper() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new AlwaysTrueAnnotationPredicate(0);
    }

    public PredicateFallbackMapper(int i) {}
}
