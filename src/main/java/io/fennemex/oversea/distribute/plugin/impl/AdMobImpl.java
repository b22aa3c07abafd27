/*
 * Implements IAd for AdMob: it initializes the SDK and keeps one loader per uuid in a separate map
 * for reward video, interstitial and banner ads. Each load call creates and stores a loader unless
 * that uuid already has one, and each show call looks the loader up by the order id from AdParams,
 * so that id must be the uuid used at load. Loaders leave the maps through the package-level
 * remove methods, reached via the static INSTANCE set by the constructor, and a destroyed activity
 * clears all three maps. Test device ids are configured once, before the first load of any kind.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.data.AdTestDeviceConfig;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.plugin.AdPluginManager;
import io.fennemex.oversea.distribute.plugin.IAd;
import io.fennemex.oversea.distribute.util.PrefUtil;
import io.fennemex.oversea.distribute.util.ThreadPoolUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdMobImpl implements IAd {

    /**
     * Last constructed instance; loaders and the lifecycle class reach the maps through it, so it
     * is null until an AdMobImpl exists.
     */
    static AdMobImpl INSTANCE;
    /**
     * Keyed by uuid; an entry lives from load until the loader removes itself or an activity is
     * destroyed.
     */
    private Map<String, AdMobRewardVideoAdLoader> adLoader = new HashMap<>();
    private Map<String, AdMobInterAdLoader> interAdLoader = new HashMap<>();
    private Map<String, AdMobBannerAdLoader> bannerAdLoader = new HashMap<>();
    private static final String TAG = "AdMobImpl";
    /**
     * Makes addTestDevice build the request configuration only on the first load call.
     */
    private boolean testDevicesAdded = false;

    public AdMobImpl() {
        INSTANCE = this;
    }

    /**
     * Clears every loader whatever activity is destroyed, so later shows for those uuids report an
     * illegal order id.
     */
    void onActivityDestroy(Activity activity) {
        adLoader.clear();
        interAdLoader.clear();
        bannerAdLoader.clear();
    }

    void onActivityResume(Activity activity) {
    }

    void onActivityPause(Activity activity) {
    }

    void removeAdLoader(String uuid) {
        adLoader.remove(uuid);
    }

    void removeInterAdLoader(String uuid) {
        interAdLoader.remove(uuid);
    }

    void removeBannerAdLoader(String uuid) {
        bannerAdLoader.remove(uuid);
    }

    @Override
    public int getPlatform() {
        return 1;
    }

    @Override
    public void loadAd(Activity activity, AdUnitConfigTO.Config config) {
        addTestDevice(activity);
        String uuid = config.getUuid();
        // A second load for a uuid still in the map is ignored with only a log line; no load
        // result is reported for it.
        if (adLoader.containsKey(uuid)) {
            Log.e(TAG, "previous ad " + uuid + " is still loading");
            return;
        }
        AdMobRewardVideoAdLoader loader = new AdMobRewardVideoAdLoader(activity, config);
        adLoader.put(uuid, loader);
        loader.loadAd();
    }

    @Override
    public void showAd(Activity activity, AdParams adParams) {
        String fxOrderId = adParams.getFxOrderId();
        String fxAdUnitId = adParams.getAdUnitId();
        String cpOrderId = adParams.getCpOrderId();
        AdMobRewardVideoAdLoader loader = adLoader.get(fxOrderId);
        if (loader == null) {
            // A missing reward loader reports show completion with code 0, while interstitial and
            // banner use 455.
            AdPluginManager.getInstance().onAdShowCompleted(0, "illegal fxOrderId " + fxOrderId, fxAdUnitId, cpOrderId);
            return;
        }
        loader.show(activity, cpOrderId);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public void init(Context context) {
        // Runs on a pool thread so the caller is not held up; the AdColony options are set before
        // MobileAds.initialize.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                setAdcolonyOptions();
                MobileAds.initialize(context);
            }

            private void setAdcolonyOptions() {
                try {
                    // Classes are looked up by reflection, so an app without the AdColony adapter
                    // reaches the catch and initialization still goes on.
                    Class<?> adapterClass = Class.forName("com.google.ads.mediation.adcolony.AdColonyMediationAdapter");
                    Class<?> adcolonyAppOptionsClass = Class.forName("com.adcolony.sdk.AdColonyAppOptions");
                    // getAppOptions is static, hence the null target; the setters below change the
                    // object it returns.
                    Object adcolonyAppOptions = adapterClass.getDeclaredMethod("getAppOptions").invoke(null);
                    adcolonyAppOptionsClass.getDeclaredMethod("setGDPRConsentString", String.class).invoke(adcolonyAppOptions, "1");
                    adcolonyAppOptionsClass.getDeclaredMethod("setGDPRRequired", boolean.class).invoke(adcolonyAppOptions, true);
                    adcolonyAppOptionsClass.getDeclaredMethod("setKeepScreenOn", boolean.class).invoke(adcolonyAppOptions, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdUnitConfigTO.Config config, AdUiConfig uiConfig) {
        addTestDevice(activity);
        String uuid = config.getUuid();
        if (interAdLoader.containsKey(uuid)) {
            Log.e(TAG, "previous inter ad " + uuid + " is still loading");
            return;
        }
        AdMobInterAdLoader loader = new AdMobInterAdLoader(activity, config, uiConfig);
        interAdLoader.put(uuid, loader);
        loader.loadAd();
    }

    @Override
    public void showInterstitialAd(Activity activity, AdParams adParams) {
        String fxOrderId = adParams.getFxOrderId();
        String fxAdUnitId = adParams.getAdUnitId();
        String cpOrderId = adParams.getCpOrderId();
        AdMobInterAdLoader loader = interAdLoader.get(fxOrderId);
        if (loader == null) {
            AdPluginManager.getInstance().onAdShowCompleted(455, "illegal fxOrderId " + fxOrderId, fxAdUnitId, cpOrderId);
            return;
        }
        loader.show(activity, cpOrderId);
    }

    @Override
    public void loadBannerAd(Activity activity, AdUnitConfigTO.Config config, AdUiConfig uiConfig) {
        addTestDevice(activity);
        String uuid = config.getUuid();
        if (bannerAdLoader.containsKey(uuid)) {
            Log.e(TAG, "previous banner ad " + uuid + " is still loading");
            return;
        }
        AdMobBannerAdLoader loader = new AdMobBannerAdLoader(activity, config, uiConfig);
        bannerAdLoader.put(uuid, loader);
        loader.loadAd();
    }

    @Override
    public void showBannerAd(Activity activity, AdParams adParams) {
        String fxOrderId = adParams.getFxOrderId();
        String fxAdUnitId = adParams.getAdUnitId();
        String cpOrderId = adParams.getCpOrderId();
        AdMobBannerAdLoader loader = bannerAdLoader.get(fxOrderId);
        if (loader == null) {
            AdPluginManager.getInstance().onAdShowCompleted(455, "illegal fxOrderId " + fxOrderId, fxAdUnitId, cpOrderId);
            return;
        }
        loader.show(activity, cpOrderId);
    }

    private void addTestDevice(Context context) {
        if (testDevicesAdded) {
            return;
        }
        // Set before any work, so a call that fails partway is not repeated by later loads.
        testDevicesAdded = true;
        AdPluginManager pluginManager = AdPluginManager.getInstance();
        AdTestDeviceConfig testDeviceConfig = pluginManager.getTestDevice(context);
        List<String> deviceIds = new ArrayList<>();
        // When getTestDevice returns null only ids from preferences are used; otherwise a fixed
        // id, the config's AdMob ids and its Facebook ids are added too.
        if (testDeviceConfig != null) {
            deviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            List<String> testDeviceIds = testDeviceConfig.getAdmob();
            if (testDeviceIds != null && !testDeviceIds.isEmpty()) {
                deviceIds.addAll(testDeviceIds);
            }
            List<String> facebookTestDeviceIds = testDeviceConfig.getFacebook();
            if (facebookTestDeviceIds != null && !facebookTestDeviceIds.isEmpty()) {
                addFacebookTestDevices(facebookTestDeviceIds);
            }
        }
        Type type = new TypeToken<List<String>>(){}.getType();
        // Ids stored under the dg_test_device key are read back as a List<String> through the Gson
        // type token and added in either case.
        List<String> testDeviceIds = (List<String>) PrefUtil.getInstance(context).getObject("dg_test_device", type);
        if (testDeviceIds != null && !testDeviceIds.isEmpty()) {
            deviceIds.addAll(testDeviceIds);
        }
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(deviceIds)
                .build();
        // Applied globally to MobileAds, even when the list is empty.
        MobileAds.setRequestConfiguration(configuration);
    }

    private void addFacebookTestDevices(List<String> facebookTestDeviceIds) {
        try {
            // Reflection keeps the Facebook ads SDK optional; if it is absent the exception is
            // printed and AdMob setup goes on.
            Class<?> adSettingsClass = Class.forName("com.facebook.ads.AdSettings");
            adSettingsClass.getDeclaredMethod("addTestDevices", Collection.class).invoke(null, facebookTestDeviceIds);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
