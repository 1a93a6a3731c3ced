/*
 * Decodes one protobuf chunk into a ChunkEntry with CodedInputStream, reading the key and value
 * fields and skipping all others. Field order does not matter, a repeated field keeps its last
 * value, and an absent key leaves the entry invalid.
 */
package proto;

import chunks.ChunkEntry;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class ProtoStore {
    // Tags of field 1 (key, string) and field 2 (value, bytes), both length-delimited
    private static final int KEY_TAG = 10;
    private static final int VALUE_TAG = 18;

    // Bytes that don't parse give an entry that is not valid
    public ChunkEntry decode(byte[] data) {
        String key = null;
        byte[] value = null;
        try {
            CodedInputStream input = CodedInputStream.newInstance(data);
            // readTag returns 0 at the end of input, which ends the loop; skipField returns false
            // only for an end-group tag, which also stops reading.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag == KEY_TAG) {
                    key = input.readString();
                } else if (tag == VALUE_TAG) {
                    value = input.readByteArray();
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
        } catch (IOException e) {
            // Truncated or corrupt input throws a subclass of IOException; the fields read so far
            // are discarded.
            return new ChunkEntry(null, null);
        }
        return new ChunkEntry(key, value);
    }
}
