/*
 * Predicate that casts each input to Annotation and returns MetaAnnotationScanner.p for it; input
 * that is not an annotation throws ClassCastException before p runs.
 */
package app.annotation.scan;

import cn.hutool.core.annotation.scanner.MetaAnnotationScanner;

import java.lang.annotation.Annotation;
import java.util.function.Predicate;

public final class MetaAnnotationPredicate implements Predicate {

    public MetaAnnotationPredicate() {}

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return MetaAnnotationScanner.p((Annotation) obj);
    }

    public MetaAnnotationPredicate(int i) {}
}
