/*
 * Holds the settings from the "configs" object: enable is false when absent, and interval is then
 * null.
 */
package launch;

public final class AdConfigSettings {
    public final boolean enable;
    // May be null
    public final Integer interval;

    public AdConfigSettings(boolean enable, Integer interval) {
        this.enable = enable;
        this.interval = interval;
    }
}
