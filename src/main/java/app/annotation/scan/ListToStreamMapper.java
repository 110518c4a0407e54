/*
 * Function turning a List into its stream, letting getAllAnnotations flatMap per-scanner lists
 * into one stream.
 */
package app.annotation.scan;

import java.util.List;
import java.util.function.Function;

public final class ListToStreamMapper implements Function {

    public ListToStreamMapper() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((List) obj).stream();
    }

    public ListToStreamMapper(int i) {}
}
