/*
 * Converts between org.json and AdConfig. parse treats "configs" and "units" as optional, leaving
 * the matching AdConfig field null when one is missing. It throws JSONException on a malformed
 * part rather than skipping it. For the example above it yields enable true, interval 30 and
 * reward_item mapped to [unit-1, unit-2]. unitsToJson writes back only the units, never the
 * settings.
 */
package launch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the form that kind 0 saves under "ad_manager":
 * {"configs": {"enable": true, "interval": 30}, "units": {"reward_item": ["unit-1", "unit-2"]}}.
 */
public final class AdConfigParser {
    private AdConfigParser() {
    }

    public static AdConfig parse(JSONObject json) throws JSONException {
        AdConfigSettings settings = null;
        JSONObject configs = json.optJSONObject("configs");
        if (configs != null) {
            // optBoolean gives false when "enable" is missing or not a boolean; interval is
            // checked with has() first, so a missing one becomes null rather than 0, while a
            // non-numeric one throws.
            settings = new AdConfigSettings(configs.optBoolean("enable"),
                    configs.has("interval") ? configs.getInt("interval") : null);
        }
        Map<String, List<String>> units = null;
        JSONObject unitsJson = json.optJSONObject("units");
        if (unitsJson != null) {
            units = new HashMap<>();
            for (Iterator<String> keys = unitsJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value under "units" must be an array, or getJSONArray throws; an empty
                // array yields an empty list.
                JSONArray array = unitsJson.getJSONArray(key);
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Object id = array.get(i);
                    // Numbers and nulls in an id list are rejected rather than turned to text; for
                    // example, ["a", 5] throws, naming the key.
                    if (!(id instanceof String)) {
                        throw new JSONException("Unit id of " + key + " is not a string: " + id);
                    }
                    ids.add((String) id);
                }
                units.put(key, ids);
            }
        }
        return new AdConfig(settings, units);
    }

    /**
     * units must not be null; each list becomes a JSONArray under its key, and an empty map gives
     * an empty object.
     */
    public static JSONObject unitsToJson(Map<String, List<String>> units) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, List<String>> entry : units.entrySet()) {
            json.put(entry.getKey(), new JSONArray(entry.getValue()));
        }
        return json;
    }
}
