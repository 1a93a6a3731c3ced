/*
 * Holds, in one static field, the AdvertInfo that config loading reads; the class has no
 * instances.
 */
package advert;

import launch.AdvertInfo;

public final class AdvertConfigHolder {
    // Set by the start before any config is loaded
    public static AdvertInfo info;

    private AdvertConfigHolder() {
    }
}
