/*
 * Holds shared ad state: adConfig is replaced whole when a config loads, and the "advert"
 * preferences open lazily, through the application context, on the first getValue.
 */
package launch;

import android.content.Context;
import android.content.SharedPreferences;

import common.LazyHolder;

public final class AdvertState {
    public AdConfig adConfig;
    public final LazyHolder<SharedPreferences> sharePreferences;

    public AdvertState(Context context) {
        Context application = context.getApplicationContext();
        this.sharePreferences = new LazyHolder<>(
                () -> application.getSharedPreferences("advert", Context.MODE_PRIVATE));
    }

    public boolean isAdEnabled() {
        // A null config or null settings count as disabled, so ads stay off until a config with
        // enable true arrives.
        return adConfig != null && adConfig.settings != null && adConfig.settings.enable;
    }
}
