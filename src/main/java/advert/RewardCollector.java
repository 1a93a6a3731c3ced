/*
 * A mutable box that RewardCallback fills; the constructor argument is its starting value.
 */
package advert;

public final class RewardCollector {
    // The rewarded ad, null until one loads
    public String ad;

    public RewardCollector(String ad) {
        this.ad = ad;
    }
}
