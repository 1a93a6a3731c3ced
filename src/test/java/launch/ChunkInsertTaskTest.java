/*
 * Tests the chunk BackgroundTask: it decodes bytes with ProtoStore and asks the filter. On
 * acceptance it swaps holder[0] for a slot with the entry inserted under its key. Unparsed or
 * rejected input must leave the very same slot object in place.
 */
package launch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import chunks.ChunkEntry;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.util.Map;

import org.junit.Test;

import proto.ProtoStore;
import slots.ChunkSlot;
import storage.ChunkFilter;

public class ChunkInsertTaskTest {
    private final ProtoStore store = new ProtoStore();
    /**
     * A one-element array lets the task replace the slot and the test see the new one.
     */
    private final ChunkSlot[] holder = {new ChunkSlot(Map.of("old", new ChunkEntry("old", new byte[] {1})))};

    private static byte[] encode(String key, byte[] value) throws Exception {
        ByteString.Output output = ByteString.newOutput();
        CodedOutputStream coded = CodedOutputStream.newInstance(output);
        coded.writeString(1, key);
        // An extra field 3 between key and value checks that decode skips unknown fields.
        coded.writeUInt32(3, 7);
        coded.writeByteArray(2, value);
        coded.flush();
        return output.toByteString().toByteArray();
    }

    @Test
    public void acceptedEntryIsInserted() throws Exception {
        new BackgroundTask(store, encode("new", new byte[] {2, 3}), entry -> true, holder).run();

        assertEquals(2, holder[0].entries.size());
        assertArrayEquals(new byte[] {2, 3}, holder[0].entries.get("new").value);
        assertEquals("old", holder[0].entries.get("old").key);
    }

    @Test
    public void unparsedOrRejectedEntryLeavesTheSlot() throws Exception {
        ChunkSlot before = holder[0];
        ChunkFilter rejectAll = entry -> false;

        // Bytes that don't parse give an entry with no key, which is not inserted even though this
        // filter accepts all.
        new BackgroundTask(store, new byte[] {10, 5, 'a'}, entry -> true, holder).run();
        new BackgroundTask(store, encode("new", new byte[] {2}), rejectAll, holder).run();

        // assertSame proves neither run built a replacement, since insert always returns a new
        // slot.
        assertSame(before, holder[0]);
    }
}
