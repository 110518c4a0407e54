/*
 * Function mapping an annotation to annotationType, the Class of the annotation interface rather
 * than the runtime proxy class; other input fails the cast.
 */
package app.annotation.scan;

import java.lang.annotation.Annotation;
import java.util.function.Function;

public final class AnnotationTypeMapper implements Function {

    public AnnotationTypeMapper() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((Annotation) obj).annotationType();
    }

    public AnnotationTypeMapper(int i) {}
}
