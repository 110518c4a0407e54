/*
 * Function returning a Method's annotations as an array; methods inherit no annotations, so only
 * declared ones appear, and an unannotated method gives an empty array.
 */
package app.annotation.scan;

import java.lang.reflect.Method;
import java.util.function.Function;

public final class MethodAnnotationsGetter implements Function {

    public MethodAnnotationsGetter() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((Method) obj).getAnnotations();
    }

    public MethodAnnotationsGetter(int i) {}
}
