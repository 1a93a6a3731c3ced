/*
 * Bundles five unrelated background jobs in one Runnable, chosen by the taskKind that each
 * constructor fixes, with four arguments held in untyped fields and cast back in run(). Kind 0
 * reads an ad configuration from remote config or a bundled asset, keeps it on the advert state,
 * saves it to shared preferences and then posts a runnable to the UI thread. Kind 1 hands an event
 * to a registered transport backend and reports the outcome to a callback. Kind 2 waits for a
 * Firestore request and passes its result to a loader. Kind 3 decodes a byte chunk into a shared
 * slot under a lock, and any other kind preloads the splash and home ads.
 */
package launch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.UiThreadRunnable;

import async.FirestoreRequest;
import async.FutureResolver;

import advert.AdvertConfigHolder;
import advert.AdvertManager;
import advert.AdvertisementSlot;
import advert.HomeAdCallback;
import advert.HomeAdSlot;
import advert.RewardCallback;
import advert.RewardCollector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import config.ConfigModule;

import org.json.JSONException;
import org.json.JSONObject;

import events.EventPayload;
import events.EventRequest;

import proto.ProtoStore;

import text.StringUtils;
import handlers.TaskRegistration;
import scheduler.EventScheduler;
import intrinsics.KotlinIntrinsics;
import jobs.ScheduleEventTask;
import remote.ConfigStore;
import scheduling.ScheduleCallback;
import storage.ChunkFilter;
import storage.FirestoreLoader;
import transport.TransportFactory;
import chunks.ChunkEntry;
import slots.ChunkSlot;
import locator.ServiceLocator;

public final class BackgroundTask implements Runnable {
    // Selects which branch of run() executes
    public final int taskKind;
    /**
     * Each constructor fills these with its own arguments, and run() casts them back by taskKind,
     * so a field's type depends on which constructor built the task.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    // Constructor for Activity, String, AdvertState, and Runnable
    public BackgroundTask(Activity activity, String configName, AdvertState advertState, Runnable runnable) {
        // Kind 0 loads the ad config; the runnable is optional and may be null.
        this.taskKind = 0;
        this.primary = activity;
        this.secondary = configName;
        this.tertiary = advertState;
        this.quaternary = runnable;
    }

    // Constructor for EventScheduler, EventRequest, ScheduleCallback, and EventPayload
    public BackgroundTask(EventScheduler eventScheduler,
                          EventRequest eventRequest,
                          ScheduleCallback scheduleCallback,
                          EventPayload eventPayload) {
        // Kind 1 schedules an event; the callback receives null on success or the exception on
        // failure.
        this.taskKind = 1;
        this.primary = eventScheduler;
        this.secondary = eventRequest;
        this.tertiary = scheduleCallback;
        this.quaternary = eventPayload;
    }

    // Constructor for FirestoreLoader, FirestoreRequest, Context, and com.google.firebase.firestore.FirestoreTarget
    public BackgroundTask(FirestoreLoader firestoreLoader,
                          FirestoreRequest firestoreRequest,
                          Context context,
                          com.google.firebase.firestore.FirestoreTarget firestoreTarget) {
        // Kind 2 performs a Firestore load on whatever thread runs this task.
        this.taskKind = 2;
        this.primary = firestoreLoader;
        this.secondary = firestoreRequest;
        this.tertiary = context;
        this.quaternary = firestoreTarget;
    }

    // Constructor for ProtoStore, byte[], ChunkFilter, and ChunkSlot[]
    public BackgroundTask(ProtoStore protoStore, byte[] data, ChunkFilter chunkFilter, ChunkSlot[] chunkSlots) {
        // Kind 3 merges one decoded chunk into the first element of chunkSlots, which callers
        // share as a mutable holder.
        this.taskKind = 3;
        this.primary = protoStore;
        this.secondary = data;
        this.tertiary = chunkFilter;
        this.quaternary = chunkSlots;
    }

    // Constructor for Runnable, AdvertisementSlot, Activity, and Runnable
    public BackgroundTask(Runnable runnable, AdvertisementSlot advertisementSlot, Activity activity,
                          Runnable callback) {
        // The field order differs from the parameter order: the activity goes in primary and the
        // first runnable in quaternary, matching the casts in run()'s default branch.
        this.taskKind = 4;
        this.quaternary = runnable;
        this.secondary = advertisementSlot;
        this.primary = activity;
        this.tertiary = callback;
    }

    /**
     * Runs entirely on the executing thread, so the asset reads, JSON work and preference commit
     * in kind 0 happen off the UI thread; only kind 0's final runnable is moved to the UI thread.
     */
    @Override
    public final void run() {
        // Kind 4 and any other value fall to the default branch.
        switch (this.taskKind) {
            case 0:
                final Activity activity = (Activity) this.primary;
                final String configName = (String) this.secondary;
                final AdvertState advertState = (AdvertState) this.tertiary;
                final Runnable runnable = (Runnable) this.quaternary;
                KotlinIntrinsics.checkParameterNotNull(activity, "$activity");
                KotlinIntrinsics.checkParameterNotNull(advertState, "this$0");
                // The config store is fetched through the service locator each time this runs; the
                // null check fails fast if the locator returns nothing.
                Object value = ServiceLocator.lazyGet(ConfigModule.ConfigKey.flurry).getValue();
                KotlinIntrinsics.checkExpressionNotNull(value, "<get-mFlurryConfig>(...)");
                ConfigStore configStore = (ConfigStore) value;
                KotlinIntrinsics.checkNotNull(configName);
                String assetJson = "";
                // A missing key yields "", which isBlank rejects, so adConfig stays null and no
                // remote config is applied.
                String remoteJson = configStore.getString(configName, "");
                KotlinIntrinsics.checkExpressionNotNull(remoteJson, "mFlurryConfig.getString(configName!!, \"\")");
                AdConfig adConfig = null;
                try {
                    // Malformed remote JSON is logged and treated as no config instead of ending
                    // the task.
                    if (!StringUtils.isBlank(remoteJson)) {
                        adConfig = AdConfigParser.parse(new JSONObject(remoteJson));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adConfig = null;
                }
                AdvertInfo advertInfo = AdvertConfigHolder.info;
                KotlinIntrinsics.checkNotNull(advertInfo);
                // When the asset flag is on, the remote result computed above is always
                // overwritten, even with null.
                if (advertInfo.useAssetConfig) {
                    AdvertInfo assetInfo = AdvertConfigHolder.info;
                    KotlinIntrinsics.checkNotNull(assetInfo);
                    String assetName = assetInfo.assetFileName;
                    // With a null or empty asset name, assetJson stays "" and the block below sets
                    // adConfig to null, discarding any remote config.
                    if (assetName != null && assetName.length() != 0) {
                        InputStream inputStream = null;
                        StringWriter stringWriter = null;
                        try {
                            inputStream = activity.getAssets().open(assetName);
                            stringWriter = new StringWriter();
                            char[] buffer = new char[1024];
                            // The asset is decoded as UTF-8 and copied in 1024-char blocks; for
                            // example, a 2500-char file takes reads of 1024, 1024 and 452, then
                            // -1.
                            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                            while (true) {
                                int read = reader.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                stringWriter.write(buffer, 0, read);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Only the underlying stream is closed, and this runs whether the read
                            // loop finished or threw.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // If open() threw, stringWriter is still null and assetJson stays empty;
                        // if a read failed midway, the partial text is parsed below, and a
                        // resulting JSONException gives null.
                        if (stringWriter != null) {
                            assetJson = stringWriter.toString();
                        }
                    }
                    // The asset config, when enabled, replaces the remote one
                    try {
                        if (!StringUtils.isBlank(assetJson)) {
                            adConfig = AdConfigParser.parse(new JSONObject(assetJson));
                        } else {
                            adConfig = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adConfig = null;
                    }
                }
                // A null config leaves both the advert state and the stored preference untouched.
                if (adConfig != null) {
                    advertState.adConfig = adConfig;
                    // sharePreferences is a lazy holder; getValue() creates or returns the
                    // preferences instance.
                    SharedPreferences preferencesValue = advertState.sharePreferences.getValue();
                    KotlinIntrinsics.checkExpressionNotNull(preferencesValue, "<get-sharePreferences>(...)");
                    SharedPreferences.Editor edit = preferencesValue.edit();
                    Object savedConfig = null;
                    try {
                        // The saved JSON has the shape
                        // {"configs":{"enable":...,"interval":...},"units":...}, and each key is
                        // present only when its source is non-null.
                        JSONObject rootJson = new JSONObject();
                        AdConfigSettings adConfigSettings = adConfig.settings;
                        if (adConfigSettings != null) {
                            JSONObject configsJson = null;
                            try {
                                JSONObject settingsJson = new JSONObject();
                                settingsJson.put("enable", adConfigSettings.enable);
                                Integer interval = adConfigSettings.interval;
                                // A missing interval is stored as 30, so settings with enable true
                                // and no interval produce {"enable":true,"interval":30}.
                                if (interval == null) {
                                    interval = 30;
                                }
                                settingsJson.put("interval", interval);
                                configsJson = settingsJson;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // JSONObject.put with a null value removes the key, so if building the
                            // settings failed, no configs entry is written.
                            rootJson.put("configs", configsJson);
                        }
                        Map units = adConfig.units;
                        if (units != null) {
                            rootJson.put("units", AdConfigParser.unitsToJson(units));
                        }
                        savedConfig = rootJson;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // commit() writes synchronously on this background thread, so the value is on
                    // disk before the UI runnable is posted.
                    edit.putString("ad_manager", String.valueOf(savedConfig)).commit();
                }
                // The runnable is dropped when the activity is finishing, so callers cannot rely
                // on it always running.
                if (runnable != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new UiThreadRunnable(runnable));
                    return;
                }
                return;
            case 1:
                EventScheduler eventScheduler = (EventScheduler) this.primary;
                EventRequest eventRequest = (EventRequest) this.secondary;
                ScheduleCallback scheduleCallback = (ScheduleCallback) this.tertiary;
                EventPayload eventPayload = (EventPayload) this.quaternary;
                Objects.requireNonNull(eventScheduler);
                try {
                    // Backends are looked up by the request's backend name; an unknown name falls
                    // through to the error below instead of throwing.
                    TransportFactory transportFactory = eventScheduler.backends.get(eventRequest.backendName());
                    if (transportFactory != null) {
                        EventPayload decoratedPayload = transportFactory.decorate(eventPayload);
                        // The decorated payload, not the original, is what the scheduled task
                        // receives, and scheduling goes through the scheduler's lock.
                        eventScheduler.lock.runLocked(new ScheduleEventTask(eventScheduler, eventRequest, decoratedPayload));
                        // Success is reported right after runLocked returns; the early return
                        // keeps the not-registered error from also firing.
                        scheduleCallback.complete(null);
                        return;
                    }
                    String message = String.format("Transport backend '%s' is not registered", eventRequest.backendName());
                    EventScheduler.LOGGER.warning(message);
                    scheduleCallback.complete(new IllegalArgumentException(message));
                } catch (Exception e) {
                    EventScheduler.LOGGER.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.complete(e);
                }
                return;
            case 2:
                FirestoreLoader firestoreLoader = (FirestoreLoader) this.primary;
                FirestoreRequest firestoreRequest = (FirestoreRequest) this.secondary;
                Context context = (Context) this.tertiary;
                com.google.firebase.firestore.FirestoreTarget firestoreTarget = (com.google.firebase.firestore.FirestoreTarget) this.quaternary;
                Objects.requireNonNull(firestoreLoader);
                try {
                    // Waiting on the request's task blocks this thread until it finishes, so this
                    // kind must not run on the UI thread.
                    firestoreLoader.load(context, FutureResolver.await(firestoreRequest.task), firestoreTarget);
                    return;
                } catch (InterruptedException | ExecutionException e) {
                    // Interruption or task failure is rethrown unchecked, because run() cannot
                    // throw checked exceptions; the failure propagates to whatever runs this task.
                    throw new RuntimeException(e);
                }
            case 3:
                ProtoStore protoStore = (ProtoStore) this.primary;
                byte[] data = (byte[]) this.secondary;
                ChunkFilter chunkFilter = (ChunkFilter) this.tertiary;
                ChunkSlot[] chunkSlots = (ChunkSlot[]) this.quaternary;
                ChunkEntry chunkEntry = protoStore.decode(data);
                // Chunks that fail validation or the filter are silently skipped, and the slot is
                // left as it was.
                if (chunkEntry.isValid() && chunkFilter.accepts(chunkEntry)) {
                    // insert returns the value that replaces slot 0; locking on protoStore keeps
                    // two tasks sharing the same store and array from each reading the old slot
                    // and losing one insert.
                    synchronized (protoStore) {
                        chunkSlots[0] = chunkSlots[0].insert(chunkEntry.key, chunkEntry);
                    }
                    return;
                }
                return;
            default:
                final Runnable onConfigFetched = (Runnable) this.quaternary;
                final AdvertisementSlot advertisementSlot = (AdvertisementSlot) this.secondary;
                final Activity splashActivity = (Activity) this.primary;
                final Runnable callback = (Runnable) this.tertiary;
                KotlinIntrinsics.checkParameterNotNull(onConfigFetched, "$onConfigFetched");
                KotlinIntrinsics.checkParameterNotNull(advertisementSlot, "$advertisement");
                KotlinIntrinsics.checkParameterNotNull(splashActivity, "$this_handleSplash");
                KotlinIntrinsics.checkParameterNotNull(callback, "$callback");
                // The config-fetched runnable runs before any ad loads, on this thread.
                onConfigFetched.run();
                // Seven native and three full-screen placements are preloaded by key against the
                // splash activity.
                advertisementSlot.loadNative(splashActivity, "native_start");
                advertisementSlot.loadNative(splashActivity, "native_function");
                advertisementSlot.loadNative(splashActivity, "native_category_list");
                advertisementSlot.loadNative(splashActivity, "native_skin_list");
                advertisementSlot.loadNative(splashActivity, "native_detail");
                advertisementSlot.loadNative(splashActivity, "native_download");
                advertisementSlot.loadNative(splashActivity, "native_success");
                advertisementSlot.loadFullScreen(splashActivity, "full_main_item");
                advertisementSlot.loadFullScreen(splashActivity, "full_mod_item");
                advertisementSlot.loadFullScreen(splashActivity, "full_download");
                AdvertManager advertManager = advertisementSlot.manager.getValue();
                Objects.requireNonNull(advertManager);
                final RewardCollector rewardCollector = new RewardCollector(null);
                final AdvertState managerState = advertManager.state;
                AdConfig managerConfig = managerState.adConfig;
                List list = null;
                // Rewarded loading needs a parsed config, ads enabled, a reward_item entry in
                // units, a non-empty list, and no reward_item already in loadedAds, so repeated
                // runs do not reload it.
                if (managerConfig != null && managerState.isAdEnabled()) {
                    Map unitMap = managerConfig.units;
                    if (unitMap != null && unitMap.containsKey("reward_item")) {
                        Object rewardUnits = unitMap.get("reward_item");
                        KotlinIntrinsics.checkNotNull(rewardUnits);
                        list = (List) rewardUnits;
                    }
                    if (list != null) {
                        // The unit list is copied so the manager gets its own list rather than the
                        // one in the shared config map.
                        ArrayList rewardList = new ArrayList<>(list);
                        if (!rewardList.isEmpty() && !advertManager.loadedAds.containsKey("reward_item")) {
                            advertManager.loadRewarded(splashActivity, "reward_item", rewardList, new RewardCallback(advertManager, "reward_item", rewardCollector));
                        }
                    }
                }
                // The caller's callback reaches the home-ad load only through this registration,
                // wrapped in a HomeAdCallback.
                TaskRegistration taskRegistration = new TaskRegistration(advertisementSlot, callback);
                HomeAdSlot homeAdSlot = advertisementSlot.getHomeAdSlot();
                Objects.requireNonNull(homeAdSlot);
                // The home native ad is requested last, after all the other preload requests.
                homeAdSlot.load(splashActivity, "native_home", new HomeAdCallback(taskRegistration));
                return;
        }
    }
}
