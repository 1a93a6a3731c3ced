/*
 * Records a filled rewarded ad in two places, the collector and the manager's loadedAds under its
 * key; a null result changes neither, so collector.ad keeps its earlier value.
 */
package advert;

import adnetwork.AdNetwork;

public final class RewardCallback implements AdNetwork.Listener {
    private final AdvertManager manager;
    private final String key;
    private final RewardCollector collector;

    public RewardCallback(AdvertManager manager, String key, RewardCollector collector) {
        this.manager = manager;
        this.key = key;
        this.collector = collector;
    }

    @Override
    public void onResult(String ad) {
        if (ad != null) {
            collector.ad = ad;
            manager.loadedAds.put(key, ad);
        }
    }
}
