/*
 * Function that maps any predicate to a new AcceptAllAnnotationPredicate through
 * AnnotationScanUtil.acceptAllFilter, which ignores the predicate it is given.
 */
package app.annotation.scan;

import java.util.function.Function;
import java.util.function.Predicate;

public final class AcceptAllPredicateFactory implements Function {

    public AcceptAllPredicateFactory() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return AnnotationScanUtil.acceptAllFilter((Predicate) obj);
    }

    public AcceptAllPredicateFactory(int i) {}
}
