/*
 * Tells config loading whether to read the ad config from an asset, and which asset file to read.
 */
package launch;

public final class AdvertInfo {
    public final boolean useAssetConfig;
    public final String assetFileName;

    public AdvertInfo(boolean useAssetConfig, String assetFileName) {
        this.useAssetConfig = useAssetConfig;
        this.assetFileName = assetFileName;
    }
}
