/*
 * Maps any input, null included, to a fresh AlwaysTrueAnnotationPredicate; each call allocates a
 * new instance rather than sharing one.
 */
package app.annotation.scan;

import java.util.function.Function;

public final class PredicateAllowAllMapperAlt implements Function {

    public PredicateAllowAllMapperAlt() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new AlwaysTrueAnnotationPredicate(0);
    }

    public PredicateAllowAllMapperAlt(int i) {}
}
