/*
 * Tests the splash-ads BackgroundTask with a hand-set config of five placements. When enabled,
 * each placement with a unit loads in its own format, the config-fetched callback runs before any
 * ad loads, and the final callback runs. When disabled nothing loads, but the callback still runs.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import advert.AdvertisementSlot;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdsTaskTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdvertState state = new AdvertState(activity);
    private final AdvertisementSlot slot = new AdvertisementSlot(state);
    private final AtomicBoolean callbackRan = new AtomicBoolean();
    /**
     * Starts true, so the assertion passes only once onConfigFetched has run and seen no ads.
     */
    private final AtomicBoolean loadedBeforeConfigFetched = new AtomicBoolean(true);

    private Map<String, String> runWith(boolean enable) {
        // native_detail has an empty unit list, so nothing fills for it and it stays out of
        // loadedAds.
        state.adConfig = new AdConfig(new AdConfigSettings(enable, null), Map.of(
                "native_start", List.of("u1"), "full_download", List.of("u2"),
                "reward_item", List.of("u3"), "native_home", List.of("u4"), "native_detail", List.of()));
        // Records whether any ad was already loaded when this callback runs.
        Runnable onConfigFetched = () -> loadedBeforeConfigFetched.set(!slot.manager.getValue().loadedAds.isEmpty());
        new BackgroundTask(onConfigFetched, slot, activity, () -> callbackRan.set(true)).run();
        return slot.manager.getValue().loadedAds;
    }

    @Test
    public void enabledConfigLoadsItsPlacements() {
        Map<String, String> loaded = runWith(true);

        assertEquals(Set.of("native_start", "full_download", "reward_item", "native_home"), loaded.keySet());
        // The values take the form format:unit, showing that full_download used full_screen and
        // reward_item used rewarded.
        assertEquals("full_screen:u2", loaded.get("full_download"));
        assertEquals("rewarded:u3", loaded.get("reward_item"));
        assertTrue(!loadedBeforeConfigFetched.get());
        assertTrue(callbackRan.get());
    }

    @Test
    public void disabledConfigLoadsNothing() {
        Map<String, String> loaded = runWith(false);

        // Nothing loads, not even the rewarded placement, and the final callback still runs.
        assertTrue(loaded.isEmpty());
        assertTrue(callbackRan.get());
    }
}
