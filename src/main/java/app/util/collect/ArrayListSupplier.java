/*
 * Supplier that creates a new, empty, mutable ArrayList on every get, so each caller gets its own
 * container to fill.
 */
package app.util.collect;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier implements Supplier {

    public ArrayListSupplier() {}

    @Override // java.util.function.Supplier
    public final Object get() {
        return new ArrayList();
    }

    public ArrayListSupplier(int i) {}
}
