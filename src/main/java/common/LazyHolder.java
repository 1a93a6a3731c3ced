/*
 * Memoizes one supplier's result; getValue is synchronized, so concurrent first callers run the
 * supplier only once.
 */
package common;

import java.util.function.Supplier;

/** Computes its value on the first getValue() and returns that value from then on. */
public final class LazyHolder<T> {
    private Supplier<T> supplier;
    private T value;

    public LazyHolder(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public synchronized T getValue() {
        if (supplier != null) {
            value = supplier.get();
            // Clearing supplier marks the value as computed even when it is null, so a null is not
            // recomputed; if get() throws, supplier stays set and the next call tries again.
            supplier = null;
        }
        return value;
    }
}
