/*
 * Predicate that returns true for any input, null included, without casting or inspecting it.
 */
package app.annotation.scan;

import java.util.function.Predicate;

public final class AlwaysTrueAnnotationPredicate implements Predicate {

    public AlwaysTrueAnnotationPredicate() {}

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return true;
    }

    public AlwaysTrueAnnotationPredicate(int i) {}
}
