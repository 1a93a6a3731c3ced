/*
 * Holds a parsed ad config: optional settings plus placement units. AdvertState.isAdEnabled reads
 * settings, and AdvertManager reads units.
 */
package launch;

import java.util.List;
import java.util.Map;

public final class AdConfig {
    // Both may be null
    public final AdConfigSettings settings;
    // Placement key to its ad unit ids
    public final Map<String, List<String>> units;

    public AdConfig(AdConfigSettings settings, Map<String, List<String>> units) {
        this.settings = settings;
        this.units = units;
    }
}
