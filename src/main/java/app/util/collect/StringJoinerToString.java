/*
 * Ends a StringJoiner with toString, giving prefix, elements joined by the delimiter, then suffix;
 * ", ", "[", "]" with a and b gives [a, b].
 */
package app.util.collect;

import java.util.StringJoiner;
import java.util.function.Function;

public final class StringJoinerToString implements Function {

    public StringJoinerToString() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((StringJoiner) obj).toString();
    }

    public StringJoinerToString(int i) {}
}
