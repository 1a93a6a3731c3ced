/*
 * Tests the scheduling BackgroundTask with one backend registered as "cct". On success the
 * decorated payload lands in pending under the request's backend and the callback hears null. An
 * unknown name or a throwing backend leaves pending empty and passes the error to the callback.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import events.EventPayload;
import events.EventRequest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import scheduler.EventScheduler;
import transport.TransportFactory;

public class ScheduleEventTaskTest {
    private final EventPayload payload = new EventPayload("open", Map.of());
    /**
     * Starts non-null, so assertNull passes only if the callback ran with null.
     */
    private Exception heard = new Exception("callback not run");

    private EventScheduler schedule(String backendName, TransportFactory backend) {
        EventScheduler scheduler = new EventScheduler(Map.of("cct", backend));
        new BackgroundTask(scheduler, new EventRequest(backendName), error -> heard = error, payload).run();
        return scheduler;
    }

    @Test
    public void decoratedPayloadIsPendingForItsBackend() {
        EventScheduler scheduler = schedule("cct", event -> {
            Map<String, String> metadata = new HashMap<>(event.metadata);
            // Returns a new payload with extra metadata, so the decorated payload can be told from
            // the original.
            metadata.put("sdk", "35");
            return new EventPayload(event.name, metadata);
        });

        assertNull(heard);
        EventPayload pending = scheduler.pending.get("cct").get(0);
        assertEquals("open", pending.name);
        // The original metadata was empty, so only the added pair remains.
        assertEquals(Map.of("sdk", "35"), pending.metadata);
    }

    @Test
    public void unknownBackendIsReported() {
        EventScheduler scheduler = schedule("missing", event -> event);

        assertTrue(scheduler.pending.isEmpty());
        assertTrue(heard instanceof IllegalArgumentException);
        // The message must quote the unknown name.
        assertTrue(heard.getMessage().contains("'missing'"));
    }

    @Test
    public void failingBackendIsReported() {
        IllegalStateException failure = new IllegalStateException("no transport");

        EventScheduler scheduler = schedule("cct", event -> {
            // The exact exception must reach the callback, not a wrapper.
            throw failure;
        });

        assertSame(failure, heard);
        assertTrue(scheduler.pending.isEmpty());
    }
}
