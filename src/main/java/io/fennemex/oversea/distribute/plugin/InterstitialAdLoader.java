/*
 * Loads one interstitial ad unit by trying each platform in the unit's config, one at a time, and
 * later shows the ad that loaded. loadAd fetches the config through AdPluginManager's listener and
 * then starts loadAdSequentially at index 0. Each attempt stores its platform implementation in
 * loadedAd under a fresh id, then asks that platform to load. Results reported to
 * onInterAdLoadResult decide the next step: while a fallback chain runs, a non-200 code moves on
 * to the next platform; any other result ends the chain and goes to the callback taken from
 * AdPluginManager. showAd finds the implementation through the order id carried in the params.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.text.TextUtils;

import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.InterstitialAdCallback;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InterstitialAdLoader implements InterstitialAdCallback {

    private static final String TAG = "InterAdLoader";
    private Activity activity;
    private String fxAdUnitId;
    private AdUiConfig adUiConfig;
    private InterstitialAdCallback adCallback;
    private AdUnitConfigTO adUnitConfigTO;
    /**
     * Index into config.getAdUnitConfigs() of the platform being tried; each successful config
     * lookup in loadAd resets it to 0.
     */
    private int loadIndex = 0;
    /**
     * True while a platform load is pending, so that a failure result starts the fallback instead
     * of being forwarded; it shares its name with the method below.
     */
    private boolean loadAdSequentially = false;

    // Map(内部adId, ad)
    private Map<String, IAd> loadedAd = new HashMap<>();

    public InterstitialAdLoader(Activity activity, String fxAdUnitId, AdUiConfig adUiConfig) {
        this.activity = activity;
        this.fxAdUnitId = fxAdUnitId;
        this.adUiConfig = adUiConfig;
        // The callback is captured once, at construction; if it is null, results are logged at
        // most and then dropped.
        adCallback = AdPluginManager.getInstance().getInterstitialAdCallback();
    }

    public void loadAd() {
        if (AdPluginManager.getInstance().notImpl()) {
            // loadAdSequentially is still false at this point, so code 198 goes straight to
            // adCallback.
            onInterAdLoadResult(198, "not impl", fxAdUnitId, "");
            return;
        }

        AdPluginManager.getInstance().getAdUnitConfig(activity, fxAdUnitId, new AdPluginManager.OnGetAdUnitConfigListener() {
            @Override
            public void onGetAdUnitConfig(AdUnitConfigTO config) {
                if (config == null) {
                    onInterAdLoadResult(0, "adUnitConfig not found", fxAdUnitId, "");
                    return;
                }

                adUnitConfigTO = config;
                loadIndex = 0;
                loadAdSequentially(activity, fxAdUnitId, config, "");
            }
        });
    }

    private void loadAdSequentially(final Activity activity, final String fxAdUnitId, AdUnitConfigTO config, String tips) {
        LogUtil.d(TAG, "loadAdSequentially, " + loadIndex + ", config=" + config);
        // The fallback list is used up; for example, with two entries that both failed, loadIndex
        // reaches 2. The flag is cleared before code 455 is reported so that onInterAdLoadResult
        // forwards this failure. If it were not cleared, that call would bump the index and land
        // back here again and again.
        if (config == null || loadIndex >= config.getAdUnitConfigs().size()) {
            loadAdSequentially = false;
            onInterAdLoadResult(455, "load ad failed " + tips, fxAdUnitId, "");
            return;
        }
        AdUnitConfigTO.Config item = config.getAdUnitConfigs().get(loadIndex);
        IAd implAd = AdPluginManager.getInstance().getImplByPlatform(item.getAdPlatformId());
        // A platform with no registered implementation is skipped; its reason is carried in tips,
        // so the final 455 message names the last failure.
        if (implAd == null) {
            LogUtil.d(TAG, "no impl for platform " + item.getAdPlatformId());
            loadIndex++;
            loadAdSequentially(activity, fxAdUnitId, config, "no impl for platform " + item.getAdPlatformId());
            return;
        }
        // A 32-character hex id with the dashes removed; it is stored on the item and used as the
        // loadedAd key, so a failure result can remove it and showAd can look it up.
        String adId = UUID.randomUUID().toString().replace("-", "");
        item.setFxAdUnitId(fxAdUnitId);
        item.setUuid(adId);
        loadedAd.put(adId, implAd);

        // Set before the platform call, so that a result reported for this attempt is treated as
        // part of the fallback chain.
        loadAdSequentially = true;
        LogUtil.d(TAG, "loadAdSequentially with " + implAd);
        // 实际调用渠道sdk去加载广告
        implAd.loadInterstitialAd(activity, item, adUiConfig);
    }

    /**
     * Checks run in a fixed order: matching unit id, loaded config, known order id, then login.
     * Each failure is reported through onInterAdClosed, not as an exception.
     */
    public void showAd(Activity activity, AdParams adParams) {
        String dgOrderId = adParams.getCpOrderId();
        String fxAdUnitId = adParams.getAdUnitId();
        if (!TextUtils.equals(this.fxAdUnitId, fxAdUnitId)) {
            LogUtil.e(TAG, "showAd(), fxAdUnitId required:" + this.fxAdUnitId + ", but found:" + fxAdUnitId);
            onInterAdClosed(456, "fxAdUnitId is unmatched", fxAdUnitId, dgOrderId);
            return;
        }
        if (adUnitConfigTO == null) {
            LogUtil.e(TAG, "showAd(), configTO is null");
            onInterAdClosed(456, "adUnitConfig is null", fxAdUnitId, dgOrderId);
            return;
        }

        // fxOrderId is expected to carry an id generated in loadAdSequentially; ids removed after
        // a failed load are rejected here.
        String adId = adParams.getFxOrderId();
        IAd implAd = loadedAd.get(adId);
        if (implAd == null) {
            LogUtil.e(TAG, "showAd() with illegal fxOrderId");
            onInterAdClosed(456, "illegal fxOrderId", fxAdUnitId, dgOrderId);
            return;
        }

        if (UserPluginManager.getInstance().getUser(activity) == null) {
            // Unlike the earlier checks, this one reports an empty order id.
            onInterAdClosed(199, "not login", fxAdUnitId, "");
            return;
        }

        // 实际调用渠道sdk去显示广告
        implAd.showInterstitialAd(activity, adParams);
    }

    @Override
    public void onInterAdLoadResult(int code, String msg, String fxAdUnitId, String uuid) {
        // For example, if the first platform reports 500 with its uuid, that entry leaves
        // loadedAd, loadIndex goes from 0 to 1, and the second platform is tried. A 200, or any
        // result that arrives while no chain is running, clears the flag and is forwarded.
        if (loadAdSequentially && code != 200) {
            LogUtil.e(TAG, "onInterAdLoadResult " + code + ", " + msg + ", " + fxAdUnitId + ", index=" + loadIndex);
            if (!TextUtils.isEmpty(uuid)) {
                loadedAd.remove(uuid);
            }
            loadIndex++;
            // The fxAdUnitId here is the one passed into the result, which shadows the field.
            loadAdSequentially(activity, fxAdUnitId, adUnitConfigTO, code + ", " + msg);
        } else {
            loadAdSequentially = false;
            if (adCallback != null) {
                adCallback.onInterAdLoadResult(code, msg, fxAdUnitId, uuid);
            }
        }
    }

    @Override
    public void onInterAdShow(String fxAdUnitId, String uuid) {
        if (adCallback != null) {
            adCallback.onInterAdShow(fxAdUnitId, uuid);
        }
    }

    @Override
    public void onInterAdClosed(int code, String msg, String fxAdUnitId, String dgOrderId) {
        LogUtil.d(TAG, "onInterAdClosed " + code + ", " + msg + ", " + fxAdUnitId + ", " + dgOrderId);
        if (adCallback != null) {
            adCallback.onInterAdClosed(code, msg, fxAdUnitId, dgOrderId);
        }
    }
}
