/*
 * Predicate that casts each input to a reflective Method and returns MethodAnnotationScanner.B for
 * it; any non-Method argument throws ClassCastException, so it fits only streams of methods.
 */
package app.annotation.scan;

import cn.hutool.core.annotation.scanner.MethodAnnotationScanner;

import java.lang.reflect.Method;
import java.util.function.Predicate;

public final class MethodAnnotatedPredicate implements Predicate {

    public MethodAnnotatedPredicate() {}

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return MethodAnnotationScanner.B((Method) obj);
    }

    public MethodAnnotatedPredicate(int i) {}
}
