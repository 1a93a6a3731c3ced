/*
 * Holds the event scheduling state: backends maps each backend name to its TransportFactory, and
 * pending collects queued payloads per name. Every access to pending goes through lock, because a
 * HashMap is not thread-safe on its own.
 */
package scheduler;

import events.EventPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import transport.TransportFactory;

public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());
    public final Map<String, TransportFactory> backends;
    public final SchedulerLock lock = new SchedulerLock();
    // The events scheduled for upload, by backend name; guarded by lock
    public final Map<String, List<EventPayload>> pending = new HashMap<>();

    public EventScheduler(Map<String, TransportFactory> backends) {
        this.backends = backends;
    }
}
