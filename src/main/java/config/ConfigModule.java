/*
 * Registers, under ConfigKey.flurry, a ConfigStore over the private "flurry" preferences, built
 * lazily on first fetch.
 */
package config;

import android.content.Context;

import locator.ServiceLocator;
import remote.ConfigStore;

public final class ConfigModule {
    public enum ConfigKey { flurry }

    private ConfigModule() {
    }

    public static void load(Context context) {
        // The lambda keeps the application context, not the one passed in, because the
        // registration lives in a static map.
        Context application = context.getApplicationContext();
        ServiceLocator.register(ConfigKey.flurry,
                () -> new ConfigStore(application.getSharedPreferences("flurry", Context.MODE_PRIVATE)));
    }
}
