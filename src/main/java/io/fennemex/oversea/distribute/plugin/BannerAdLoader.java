/*
 * Loads a banner ad for one ad unit by trying each configured ad platform in order until one
 * reports success, then shows it on request. loadAd fetches the unit's configuration and
 * loadAdSequentially starts a load on the plugin at loadIndex. onBannerAdLoadResult either
 * forwards a final result to the callback from AdPluginManager or moves on to the next entry. Each
 * started load gets a random id mapped to its plugin in loadedAd, and showAd looks the plugin up
 * by the order id in AdParams, so showAd only proceeds for ids still held there.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.text.TextUtils;

import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.BannerAdCallback;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BannerAdLoader implements BannerAdCallback {
    private static final String TAG = "BannerAdLoader";
    private Activity activity;
    private String fxAdUnitId;
    private AdUiConfig adUiConfig;
    private BannerAdCallback adCallback;
    private AdUnitConfigTO adUnitConfigTO;

    /**
     * Position in the configuration list of the platform currently being tried; each loadAd resets
     * it to 0.
     */
    private int loadIndex = 0;
    /**
     * True while a platform load is in flight; onBannerAdLoadResult uses it to choose between
     * retrying the next platform and forwarding the result.
     */
    private boolean loadAdSequentially = false;
    /**
     * Keyed by the dash-free UUID given to each load attempt; onBannerAdLoadResult removes an
     * entry when a failure carries that id in extra.
     */
    private Map<String, IAd> loadedAd = new HashMap<>();

    public BannerAdLoader(Activity activity, String fxAdUnitId, AdUiConfig adUiConfig) {
        this.activity = activity;
        this.fxAdUnitId = fxAdUnitId;
        this.adUiConfig = adUiConfig;
        adCallback = AdPluginManager.getInstance().getBannerAdCallback();
    }

    public void loadAd() {
        if (AdPluginManager.getInstance().notImpl()) {
            // No load is in progress here, so onBannerAdLoadResult forwards code 198 straight to
            // the outer callback.
            onBannerAdLoadResult(198, "not impl", fxAdUnitId, "");
            return;
        }

        AdPluginManager.getInstance().getAdUnitConfig(activity, fxAdUnitId, new AdPluginManager.OnGetAdUnitConfigListener() {
            @Override
            public void onGetAdUnitConfig(AdUnitConfigTO adUnitConfigTO) {
                if (adUnitConfigTO == null) {
                    onBannerAdLoadResult(0, "adUnitConfig not found", fxAdUnitId, "");
                    return;
                }
                BannerAdLoader.this.adUnitConfigTO = adUnitConfigTO;
                // Each new load restarts from the first platform.
                loadIndex = 0;
                loadAdSequentially(activity, fxAdUnitId, adUnitConfigTO, "");
            }
        });
    }

    private void loadAdSequentially(Activity activity, String fxAdUnitId, AdUnitConfigTO configTO, String reason) {
        LogUtil.d(TAG, "loadAdSequentially, " + loadIndex + ", config=" + configTO);
        // Ends the chain: with three entries, index 3 means every platform was skipped or failed,
        // and the last reason is appended to the 455 message. The flag is cleared first so
        // onBannerAdLoadResult forwards this result instead of retrying.
        if (configTO == null || loadIndex >= configTO.getAdUnitConfigs().size()) {
            loadAdSequentially = false;
            onBannerAdLoadResult(455, "load ad failed " + reason, fxAdUnitId, "");
            return;
        }

        AdUnitConfigTO.Config config = configTO.getAdUnitConfigs().get(loadIndex);
        IAd plugin = AdPluginManager.getInstance().getImplByPlatform(config.getAdPlatformId());
        // A platform with no installed plugin is skipped by recursion, which the list size bounds.
        if (plugin == null) {
            LogUtil.d(TAG, "no impl for platform " + config.getAdPlatformId());
            loadIndex++;
            loadAdSequentially(activity, fxAdUnitId, configTO, "no impl for platform " + config.getAdPlatformId());
            return;
        }

        // The id is stored on the config handed to the plugin and used as the loadedAd key that
        // showAd and the failure path look up.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        config.setFxAdUnitId(fxAdUnitId);
        config.setUuid(uuid);
        loadedAd.put(uuid, plugin);

        // Set before the plugin call, so any result arriving during or after loadBannerAd is
        // treated as part of this chain.
        loadAdSequentially = true;
        LogUtil.d(TAG, "loadAdSequentially with " + plugin);
        plugin.loadBannerAd(activity, config, adUiConfig);
    }

    public void showAd(Activity activity, AdParams adParams) {
        String cpOrderId = adParams.getCpOrderId();
        String fxAdUnitId = adParams.getAdUnitId();
        // Checks run in order: unmatched unit id, no configuration yet, unknown order id, no
        // logged-in user. Each failure reports through onBannerAdClosed instead of showing.
        if (!TextUtils.equals(this.fxAdUnitId, fxAdUnitId)) {
            LogUtil.e(TAG, "showAd(), fxAdUnitId required:" + this.fxAdUnitId + ", but found:" + fxAdUnitId);
            onBannerAdClosed(456, "fxAdUnitId is unmatched", fxAdUnitId, cpOrderId);
            return;
        }

        if (adUnitConfigTO == null) {
            LogUtil.e(TAG, "showAd(), configTO is null");
            onBannerAdClosed(456, "adUnitConfig is null", fxAdUnitId, cpOrderId);
            return;
        }

        String fxOrderId = adParams.getFxOrderId();
        // The order id in AdParams must be one of the load ids generated in loadAdSequentially.
        IAd plugin = loadedAd.get(fxOrderId);
        if (plugin == null) {
            LogUtil.e(TAG, "showAd() with illegal fxOrderId");
            onBannerAdClosed(456, "illegal fxOrderId", fxAdUnitId, cpOrderId);
            return;
        }

        if (UserPluginManager.getInstance().getUser(activity) == null) {
            onBannerAdClosed(199, "not login", fxAdUnitId, "");
            return;
        }

        plugin.showBannerAd(activity, adParams);
    }

    @Override
    public void onBannerAdLoadResult(int code, String msg, String fxAdUnitId, String extra) {
        // A success, or any result outside a sequential load, ends the chain and goes to the outer
        // callback. A failure during a load drops that attempt's id from loadedAd and tries the
        // next platform, so a failure at index 1 moves on to index 2.
        if (!loadAdSequentially || code == 200) {
            loadAdSequentially = false;
            if (adCallback != null) {
                adCallback.onBannerAdLoadResult(code, msg, fxAdUnitId, extra);
            }
            return;
        }

        LogUtil.e(TAG, "onBannerAdLoadResult " + code + ", " + msg + ", " + fxAdUnitId + ", index=" + loadIndex);
        if (!TextUtils.isEmpty(extra)) {
            loadedAd.remove(extra);
        }
        loadIndex++;
        loadAdSequentially(activity, fxAdUnitId, adUnitConfigTO, code + ", " + msg);
    }

    @Override
    public void onBannerAdShow(String fxAdUnitId, String cpOrderId) {
        if (adCallback != null) {
            adCallback.onBannerAdShow(fxAdUnitId, cpOrderId);
        }
    }

    @Override
    public void onBannerAdClosed(int code, String msg, String fxAdUnitId, String cpOrderId) {
        LogUtil.d(TAG, "onBannerAdClosed " + code + ", " + msg + ", " + fxAdUnitId + ", " + cpOrderId);
        if (adCallback != null) {
            adCallback.onBannerAdClosed(code, msg, fxAdUnitId, cpOrderId);
        }
    }
}
