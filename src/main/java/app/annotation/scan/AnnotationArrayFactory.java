/*
 * IntFunction that builds a null-filled Annotation array of the requested length, suited to
 * Stream.toArray; a negative length throws NegativeArraySizeException.
 */
package app.annotation.scan;

import java.lang.annotation.Annotation;
import java.util.function.IntFunction;

public final class AnnotationArrayFactory implements IntFunction {

    public AnnotationArrayFactory() {}

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        return new Annotation[i];
    }

    public AnnotationArrayFactory(int i) {}
}
