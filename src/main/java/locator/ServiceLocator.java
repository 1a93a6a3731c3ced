/*
 * Keeps a static, thread-safe map from key to LazyHolder; the supplier runs only on the first
 * getValue of the returned holder.
 */
package locator;

import common.LazyHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** Serves one lazily built service per key. */
public final class ServiceLocator {
    private static final Map<Object, LazyHolder<?>> HOLDERS = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static void register(Object key, Supplier<?> supplier) {
        // A second register for the same key replaces the holder, dropping any value already
        // built; lazyGet of an unregistered key returns null.
        HOLDERS.put(key, new LazyHolder<>(supplier));
    }

    public static LazyHolder<?> lazyGet(Object key) {
        return HOLDERS.get(key);
    }
}
