/*
 * A false result keeps the entry out, and the tests expect the slot to stay the same object.
 */
package storage;

import chunks.ChunkEntry;

// Supplied by the caller
public interface ChunkFilter {
    boolean accepts(ChunkEntry entry);
}
