/*
 * Returns the payload to queue for a backend; in the tests, an exception thrown here reaches the
 * schedule callback.
 */
package transport;

import events.EventPayload;

// A transport backend, supplied by the caller
public interface TransportFactory {
    EventPayload decorate(EventPayload payload);
}
