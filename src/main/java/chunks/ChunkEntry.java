/*
 * Holds a decoded chunk; validity looks only at the key, so an entry with a key but a null value
 * is valid.
 */
package chunks;

public final class ChunkEntry {
    public final String key;
    public final byte[] value;

    public ChunkEntry(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public boolean isValid() {
        return key != null && !key.isEmpty();
    }
}
