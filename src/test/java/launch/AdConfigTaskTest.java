/*
 * Runs the config-loading BackgroundTask synchronously. A remote JSON string goes into the
 * "flurry" preferences that ConfigModule's store reads. The task must then set state.adConfig,
 * save the result under "ad_manager" in the "advert" preferences and run its follow-up. A
 * malformed remote keeps both the old config and the saved text, and with useAssetConfig true the
 * asset wins over the remote.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import advert.AdvertConfigHolder;

import config.ConfigModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTaskTest {
    private final AtomicBoolean followUpRan = new AtomicBoolean();
    private Activity activity;
    private AdvertState state;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigModule.load(activity);
        // Off by default so that the remote string decides; the asset test switches it on.
        AdvertConfigHolder.info = new AdvertInfo(false, null);
        state = new AdvertState(activity);
    }

    private void runWithRemote(String remoteJson) {
        // commit writes synchronously, so the value is present before run(), and run() on the test
        // thread means no waiting.
        activity.getSharedPreferences("flurry", 0).edit().putString("ad_config", remoteJson).commit();
        new BackgroundTask(activity, "ad_config", state, () -> followUpRan.set(true)).run();
    }

    @Test
    public void remoteConfigIsStoredAndSaved() throws Exception {
        runWithRemote("{\"configs\": {\"enable\": true}, "
                + "\"units\": {\"native_start\": [\"n1\"], \"reward_item\": [\"r1\", \"r2\"]}}");

        Map<String, List<String>> units = Map.of("native_start", List.of("n1"), "reward_item", List.of("r1", "r2"));
        assertEquals(units, state.adConfig.units);
        // The saved text must parse back with AdConfigParser, so the task writes the same shape
        // that parse reads.
        AdConfig saved = AdConfigParser.parse(new JSONObject(state.sharePreferences.getValue().getString("ad_manager", "")));
        assertTrue(saved.settings.enable);
        // The remote JSON carries no interval, yet 30 is expected, so the saved config is not a
        // plain copy of the remote one.
        assertEquals(Integer.valueOf(30), saved.settings.interval);
        assertEquals(units, saved.units);
        assertTrue(followUpRan.get());
    }

    @Test
    public void malformedRemoteConfigKeepsWhatWasThere() {
        AdConfig previous = new AdConfig(null, null);
        state.adConfig = previous;
        SharedPreferences preferences = state.sharePreferences.getValue();
        // Marks the saved text so that any overwrite would show.
        preferences.edit().putString("ad_manager", "previous").commit();

        // The cut-off JSON cannot parse; the failure must be swallowed rather than thrown, and the
        // follow-up must still run.
        runWithRemote("{\"units\": ");

        assertSame(previous, state.adConfig);
        assertEquals("previous", preferences.getString("ad_manager", null));
        assertTrue(followUpRan.get());
    }

    @Test
    public void assetConfigWinsOverRemote() {
        AdvertConfigHolder.info = new AdvertInfo(true, "ad_config.json");

        runWithRemote("{\"units\": {\"remote_only\": [\"x\"]}}");

        // The values come from the ad_config.json asset, with 12 placements and ads enabled, so
        // the remote-only key is absent.
        assertEquals(List.of("native-home-1"), state.adConfig.units.get("native_home"));
        assertEquals(12, state.adConfig.units.size());
        assertTrue(state.isAdEnabled());
    }
}
