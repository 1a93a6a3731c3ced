/*
 * Bridges an AdNetwork result to a TaskRegistration: the ad string is ignored and the registration
 * runs once per result, on whichever thread delivers it.
 */
package advert;

import adnetwork.AdNetwork;

import handlers.TaskRegistration;

// Runs the registration on any result, so the splash goes on whether or not the ad loaded
public final class HomeAdCallback implements AdNetwork.Listener {
    private final TaskRegistration registration;

    public HomeAdCallback(TaskRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onResult(String ad) {
        registration.run();
    }
}
