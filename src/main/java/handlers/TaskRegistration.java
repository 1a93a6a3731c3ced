/*
 * Forwards run() to its callback; HomeAdCallback runs it once per home ad result, so the callback
 * runs whether or not an ad was filled.
 */
package handlers;

import advert.AdvertisementSlot;

public final class TaskRegistration implements Runnable {
    private final Runnable callback;

    // The slot whose home load this registration follows
    public TaskRegistration(AdvertisementSlot slot, Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.run();
    }
}
