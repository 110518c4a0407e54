/*
 * Predicate bound to one annotated element: it casts each tested object to Annotation, hands it
 * with the stored element to ObjectUtil.K and returns that result.
 */
package app.annotation.scan;

import cn.hutool.core.util.ObjectUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.function.Predicate;

public final class AnnotatedElementFilter implements Predicate {

    /**
     * Set once at construction and passed as the second argument to every test.
     */
    public final AnnotatedElement element;

    public AnnotatedElementFilter(AnnotatedElement annotatedElement) {
        this.element = annotatedElement;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ObjectUtil.K((Annotation) obj, this.element);
    }
}
