/*
 * Requests the home placement as a native ad through the owning slot's manager, so it shares
 * loadedAds and its one-request-per-key rule.
 */
package advert;

import android.app.Activity;

public final class HomeAdSlot {
    private final AdvertisementSlot slot;

    HomeAdSlot(AdvertisementSlot slot) {
        this.slot = slot;
    }

    public void load(Activity activity, String key, HomeAdCallback callback) {
        slot.manager.getValue().load(activity, key, "native", callback);
    }
}
