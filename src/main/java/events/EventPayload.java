/*
 * Pairs an event name with string metadata; TransportFactory.decorate returns the payload to
 * queue, possibly a new one.
 */
package events;

import java.util.Map;

public final class EventPayload {
    public final String name;
    public final Map<String, String> metadata;

    public EventPayload(String name, Map<String, String> metadata) {
        this.name = name;
        this.metadata = metadata;
    }
}
