/*
 * Immutable map of chunk entries by key: the constructor copies its input, and insert builds a new
 * slot, leaving this one unchanged.
 */
package slots;

import chunks.ChunkEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ChunkSlot {
    public final Map<String, ChunkEntry> entries;

    public ChunkSlot(Map<String, ChunkEntry> entries) {
        // Copying before wrapping keeps later edits to the caller's map out, and put on entries
        // throws UnsupportedOperationException.
        this.entries = Collections.unmodifiableMap(new HashMap<>(entries));
    }

    // Returns a new slot with the entry added or replaced
    public ChunkSlot insert(String key, ChunkEntry entry) {
        Map<String, ChunkEntry> copy = new HashMap<>(entries);
        copy.put(key, entry);
        return new ChunkSlot(copy);
    }
}
