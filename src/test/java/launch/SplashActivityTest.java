/*
 * Drives the full splash launch: after onCreate starts the worker thread, the test pumps the main
 * looper until the activity finishes or ten seconds pass. It then checks that the asset config was
 * saved and that each of its 12 placements has a loaded ad.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashLoadsTheAssetConfigAndItsAdsThenFinishes() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10_000;
        // Idling runs any work posted to the main looper, and the sleep gives the worker thread
        // time between checks.
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        String saved = activity.advertState.sharePreferences.getValue().getString("ad_manager", "");
        AdConfig config = AdConfigParser.parse(new JSONObject(saved));
        assertEquals(12, config.units.size());
        // Matching key sets show that every placement in the asset got a filled ad.
        assertEquals(config.units.keySet(), activity.advertisementSlot.manager.getValue().loadedAds.keySet());
        assertTrue(activity.advertState.isAdEnabled());
    }
}
