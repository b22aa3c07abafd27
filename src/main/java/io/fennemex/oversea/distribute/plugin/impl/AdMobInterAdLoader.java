/*
 * Wraps a single interstitial: loadAd starts an asynchronous load whose callback stores the ad and
 * attaches the full-screen callback, and show presents it for the caller's order. Load results go
 * to AdPluginManager keyed by uuid, while show and close reports carry the cpOrderId saved by
 * show. Both callbacks are created lazily and reused, and requests, loads and shows are also sent
 * to AdEventTracker.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.plugin.AdEventTracker;
import io.fennemex.oversea.distribute.plugin.AdPluginManager;
import io.fennemex.oversea.distribute.util.LogUtil;

/**
 * Loads one AdMob interstitial per uuid and shows it once. The loader removes itself when the load
 * fails, the show fails or the ad is dismissed.
 */
class AdMobInterAdLoader {

    private final Activity activity;
    private final AdUnitConfigTO.Config config;
    private final AdUiConfig uiConfig;
    /**
     * Set by onAdLoaded; while it is null, show reports a close with 455.
     */
    private InterstitialAd loadedInterAd;
    private String fxAdUnitId;
    private String adUnitId;
    private String uuid;
    private InterstitialAdLoadCallback interstitialAdLoadCallback;
    private FullScreenContentCallback fullScreenContentCallback;
    /**
     * Set by show before the ad is presented, so the full-screen callbacks report against that
     * order.
     */
    private String cpOrderId;
    private static final String TAG = "AdMobInterAdLoader";

    public AdMobInterAdLoader(Activity activity, AdUnitConfigTO.Config config, AdUiConfig uiConfig) {
        this.activity = activity;
        this.config = config;
        this.uiConfig = uiConfig;
        this.uuid = config.getUuid();
        this.fxAdUnitId = config.getFxAdUnitId();
        this.adUnitId = config.getPlatformAdUnitId();
    }

    public void loadAd() {
        String fxAdUnitId = config.getFxAdUnitId();
        String adUnitId = config.getPlatformAdUnitId();
        config.getUuid();

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous; its result arrives later in the load callback.
        InterstitialAd.load(activity,adUnitId, adRequest, getLoadCallback());
        AdEventTracker.onAdRequest(activity, fxAdUnitId, getPlatform(), adUnitId);
    }

    private FullScreenContentCallback getFullScreenContentCallback() {
        if (fullScreenContentCallback == null) {
            fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A show failure is logged and reported as a close, and the loader leaves the map.
                    LogUtil.e(TAG, "onAdFailedToShowFullScreenContent " + adError.getMessage());
                    AdPluginManager.getInstance().onInterAdClosed(455, "error=" + adError.getCode() + ", " + adError.getMessage(), fxAdUnitId, cpOrderId);
                    remove();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    LogUtil.d(TAG, "interAd onAdOpened");
                    // The show is reported to the plugin manager, the event log and the tracker
                    // when the content appears.
                    AdPluginManager.getInstance().onInterAdShow(fxAdUnitId, cpOrderId);
                    AdPluginManager.getInstance().logAdEvent(3, "dg_ad_show", fxAdUnitId, uuid);
                    AdEventTracker.onAdShow(activity, fxAdUnitId, getPlatform(), adUnitId);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // A normal close reports 200 with an empty message, then frees the uuid for a
                    // new load.
                    AdPluginManager.getInstance().onInterAdClosed(200, "", fxAdUnitId, cpOrderId);
                    remove();
                }

                public void onAdImpression() {
                    LogUtil.d(TAG, "interAd onAdImpression");
                }
            };
        }
        return fullScreenContentCallback;
    }

    private InterstitialAdLoadCallback getLoadCallback() {
        if (interstitialAdLoadCallback == null) {
            interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    loadedInterAd = interstitialAd;
                    // Attached here, before any show, so the callbacks are in place when show
                    // runs.
                    interstitialAd.setFullScreenContentCallback(getFullScreenContentCallback());
                    AdPluginManager.getInstance().onInterAdLoadResult(200, "", fxAdUnitId, uuid);
                    AdEventTracker.onAdLoaded(activity, fxAdUnitId, getPlatform(), adUnitId);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    String msg = loadAdError.getCode() + ", " + loadAdError.getMessage();
                    LogUtil.d(TAG, "loadInterAd error " + msg);
                    AdPluginManager.getInstance().onInterAdLoadResult(455, "error=" + msg, fxAdUnitId, uuid);
                    // Removing lets the same uuid be loaded again; while it stays in the map,
                    // loadInterstitialAd rejects it.
                    remove();
                }
            };
        }
        return interstitialAdLoadCallback;
    }

    public void show(Activity activity, String cpOrderId) {
        if (loadedInterAd == null) {
            // Reported as a close, and unlike the banner loader this path leaves the loader in the
            // map.
            AdPluginManager.getInstance().onInterAdClosed(455, "illegal fxOrderId", fxAdUnitId, cpOrderId);
            return;
        }
        // Stored before presenting, because the full-screen callbacks run later and read this
        // field.
        this.cpOrderId = cpOrderId;
        loadedInterAd.show(activity);
    }

    private void remove() {
        // Removing a uuid that is already gone leaves the map unchanged.
        AdMobImpl.INSTANCE.removeInterAdLoader(uuid);
    }

    private int getPlatform() {
        // Same platform code that AdMobImpl.getPlatform returns.
        return 1;
    }
}
