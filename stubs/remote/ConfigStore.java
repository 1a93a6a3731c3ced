// Stand-in for the remote config service's client: the fetched values are kept in SharedPreferences.
package remote;

import android.content.SharedPreferences;

public final class ConfigStore {
    private final SharedPreferences values;

    public ConfigStore(SharedPreferences values) {
        this.values = values;
    }

    public String getString(String key, String defaultValue) {
        return values.getString(key, defaultValue);
    }
}
