/*
 * Issues ad requests through AdNetwork and records filled ads per placement key. load reads its
 * units from the state's AdConfig, so adConfig must be set before it is called. Results land in
 * loadedAds, a ConcurrentHashMap, so callbacks and readers may touch it from different threads.
 * loadRewarded skips those checks and leaves the storing to its RewardCallback.
 */
package advert;

import adnetwork.AdNetwork;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import launch.AdvertState;

public final class AdvertManager {
    public final AdvertState state;
    // Placement key to its loaded ad
    public final Map<String, String> loadedAds = new ConcurrentHashMap<>();

    public AdvertManager(AdvertState state) {
        this.state = state;
    }

    /**
     * Passes the units straight to the network with the "rewarded" format, without consulting
     * isAdEnabled or loadedAds; the callback, built with its own key, is what records a filled ad.
     */
    public void loadRewarded(Activity activity, String key, List<String> units, RewardCallback callback) {
        AdNetwork.load(activity, "rewarded", units, callback);
    }

    // Requests an ad of the format when ads are enabled, the config lists units for the key and none
    // is loaded for it yet; the listener, when given, hears the filled ad or null.
    void load(Activity activity, String key, String format, AdNetwork.Listener listener) {
        List<String> units = state.isAdEnabled() && state.adConfig.units != null
                ? state.adConfig.units.get(key) : null;
        // A key already filled is not requested again, so repeated loads for one placement cost
        // one network request, while the listener still hears null.
        if (units == null || loadedAds.containsKey(key)) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        AdNetwork.load(activity, format, units, ad -> {
            // A null fill leaves the key absent, so a later load tries it again.
            if (ad != null) {
                loadedAds.put(key, ad);
            }
            if (listener != null) {
                listener.onResult(ad);
            }
        });
    }
}
