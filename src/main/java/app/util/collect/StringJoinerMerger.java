/*
 * Merges the second joiner's content into the first and returns the first; the second's prefix and
 * suffix are dropped, and an empty second joiner adds nothing.
 */
package app.util.collect;

import java.util.StringJoiner;
import java.util.function.BinaryOperator;

public final class StringJoinerMerger implements BinaryOperator {

    public StringJoinerMerger() {}

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        return ((StringJoiner) obj).merge((StringJoiner) obj2);
    }

    public StringJoinerMerger(int i) {}
}
