/*
 * BiConsumer that ignores its first argument and appends the second, cast to Annotation, to the
 * list given at construction; collectAnnotations uses it to gather scan results.
 */
package app.annotation.scan;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.function.BiConsumer;

public final class AnnotationListCollector implements BiConsumer {

    /**
     * Shared with the caller, which reads it after the scan, so each add is visible there
     * directly.
     */
    public final List annotations;

    public AnnotationListCollector(List list) {
        this.annotations = list;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        this.annotations.add((Annotation) obj2);
    }
}
