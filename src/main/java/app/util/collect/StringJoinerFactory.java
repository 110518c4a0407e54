/*
 * Creates a StringJoiner from delimiter, prefix and suffix; with no elements added, its toString
 * gives prefix plus suffix.
 */
package app.util.collect;

import java.util.StringJoiner;

public final class StringJoinerFactory {

    public static StringJoiner create(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}
