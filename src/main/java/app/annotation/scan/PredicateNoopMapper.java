/*
 * Function whose result never depends on its argument: each apply builds a new
 * AlwaysTrueAnnotationPredicate.
 */
package app.annotation.scan;

import java.util.function.Function;

public final class PredicateNoopMapper implements Function {

    public PredicateNoopMapper() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new AlwaysTrueAnnotationPredicate(0);
    }

    public PredicateNoopMapper(int i) {}
}
