/*
 * Maps any object to its toString result; a null input throws NullPointerException.
 */
package app.util.collect;

import java.util.function.Function;

public final class ObjectToStringMapper implements Function {

    public ObjectToStringMapper() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return obj.toString();
    }

    public ObjectToStringMapper(int i) {}
}
