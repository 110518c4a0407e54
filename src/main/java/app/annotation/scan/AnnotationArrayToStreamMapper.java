/*
 * Function that turns an Annotation array into a stream of its elements via Stream.of, so a
 * flatMap can merge several arrays; an empty array gives an empty stream.
 */
package app.annotation.scan;

import java.lang.annotation.Annotation;
import java.util.function.Function;
import java.util.stream.Stream;

public final class AnnotationArrayToStreamMapper implements Function {

    public AnnotationArrayToStreamMapper() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return Stream.of((Annotation[]) obj);
    }

    public AnnotationArrayToStreamMapper(int i) {}
}
