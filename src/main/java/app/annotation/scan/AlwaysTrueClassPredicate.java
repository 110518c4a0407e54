/*
 * Predicate that accepts every input, null included, because test ignores its argument and returns
 * true.
 */
package app.annotation.scan;

import java.util.function.Predicate;

public final class AlwaysTrueClassPredicate implements Predicate {

    public AlwaysTrueClassPredicate() {}

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return true;
    }

    public AlwaysTrueClassPredicate(int i) {}
}
