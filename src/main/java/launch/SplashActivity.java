/*
 * Wires the splash flow in onCreate: it registers the config services, sets the asset choice, and
 * creates the state and the slot. It then starts a worker thread whose config task runs the
 * splash-ads task as its follow-up, and that task ends by calling finish.
 */
package launch;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import advert.AdvertConfigHolder;
import advert.AdvertisementSlot;

import config.ConfigModule;

/** The launcher: loads the ad config from the asset, then the splash's ads, then finishes. */
public final class SplashActivity extends Activity {
    AdvertState advertState;
    AdvertisementSlot advertisementSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigModule.load(this);
        // Set before the thread starts, so the config task sees the asset choice.
        AdvertConfigHolder.info = new AdvertInfo(true, "ad_config.json");
        advertState = new AdvertState(this);
        advertisementSlot = new AdvertisementSlot(advertState);
        Runnable splashAds = new BackgroundTask(() -> Log.i("SplashActivity", "Ad config fetched"),
                advertisementSlot, this, this::finish);
        // The config load runs off the main thread; splashAds is its follow-up, so ads load only
        // after the config step.
        new Thread(new BackgroundTask(this, "ad_config", advertState, splashAds)).start();
    }
}
