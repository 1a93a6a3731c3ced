/*
 * Queues one event payload on an EventScheduler by appending it to the pending list of the
 * request's backend. pending is a plain HashMap, so running this outside SchedulerLock could lose
 * or corrupt lists.
 */
package jobs;

import events.EventPayload;
import events.EventRequest;

import java.util.ArrayList;

import scheduler.EventScheduler;

// Run under the scheduler's lock
public final class ScheduleEventTask implements Runnable {
    private final EventScheduler scheduler;
    private final EventRequest request;
    private final EventPayload payload;

    public ScheduleEventTask(EventScheduler scheduler, EventRequest request, EventPayload payload) {
        this.scheduler = scheduler;
        this.request = request;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The first payload for a name creates its list, and later ones append in call order,
        // duplicates included; backends is not consulted here.
        scheduler.pending.computeIfAbsent(request.backendName(), name -> new ArrayList<>()).add(payload);
    }
}
