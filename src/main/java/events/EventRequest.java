/*
 * Carries the backend name that selects an entry in EventScheduler's backends and pending maps.
 */
package events;

public final class EventRequest {
    private final String backendName;

    public EventRequest(String backendName) {
        this.backendName = backendName;
    }

    public String backendName() {
        return backendName;
    }
}
