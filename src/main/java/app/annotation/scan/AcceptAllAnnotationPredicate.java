/*
 * Predicate over annotations that casts each input, passes it to AnnotationScanUtil.acceptAll and
 * then always returns true.
 */
package app.annotation.scan;

import java.lang.annotation.Annotation;
import java.util.function.Predicate;

public final class AcceptAllAnnotationPredicate implements Predicate {

    public AcceptAllAnnotationPredicate() {}

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        AnnotationScanUtil.acceptAll((Annotation) obj);
        return true;
    }

    /**
     * The int constructor ignores its argument.
     */
    public AcceptAllAnnotationPredicate(int i) {}
}
