/*
 * Serves ad loads: it builds its AdvertManager lazily from the given state on first use and owns
 * one HomeAdSlot that shares that manager. loadNative and loadFullScreen pass no listener, so
 * their results show only in the manager's loadedAds.
 */
package advert;

import android.app.Activity;

import common.LazyHolder;

import launch.AdvertState;

public final class AdvertisementSlot {
    public final LazyHolder<AdvertManager> manager;
    /**
     * Built in the field initializer with this; HomeAdSlot only stores the reference, so nothing
     * reads the slot before construction ends.
     */
    private final HomeAdSlot homeAdSlot = new HomeAdSlot(this);

    public AdvertisementSlot(AdvertState state) {
        this.manager = new LazyHolder<>(() -> new AdvertManager(state));
    }

    public void loadNative(Activity activity, String key) {
        manager.getValue().load(activity, key, "native", null);
    }

    public void loadFullScreen(Activity activity, String key) {
        manager.getValue().load(activity, key, "full_screen", null);
    }

    public HomeAdSlot getHomeAdSlot() {
        return homeAdSlot;
    }
}
