/*
 * Supplier of Collections.emptyList, a shared immutable list; getFirstAnnotations falls back to it
 * when no scanner applies.
 */
package app.annotation.scan;

import java.util.Collections;
import java.util.function.Supplier;

public final class EmptyListSupplier implements Supplier {

    public EmptyListSupplier() {}

    @Override // java.util.function.Supplier
    public final Object get() {
        return Collections.emptyList();
    }

    public EmptyListSupplier(int i) {}
}
