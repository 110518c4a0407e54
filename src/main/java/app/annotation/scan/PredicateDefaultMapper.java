/*
 * Returns a new AlwaysTrueAnnotationPredicate for every input without reading it, giving a filter
 * under which every annotation passes.
 */
package app.annotation.scan;

import java.util.function.Function;

public final class PredicateDefaultMapper implements Function {

    public PredicateDefaultMapper() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new AlwaysTrueAnnotationPredicate(0);
    }

    public PredicateDefaultMapper(int i) {}
}
