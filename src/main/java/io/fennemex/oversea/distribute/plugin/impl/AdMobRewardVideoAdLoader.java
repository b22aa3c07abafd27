/*
 * Loads one AdMob rewarded ad for a single ad unit config and shows it, then reports each stage to
 * AdPluginManager and AdEventTracker. loadAd starts the request. The load callback stores the
 * RewardedAd and attaches the full-screen callback. show then records the order id and displays
 * the ad with a reward listener. That listener sets a flag, and on dismissal the flag decides
 * whether completion is reported with code 200 or with code 0. show only works after a successful
 * load; before that it reports "ad not load" at once.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.plugin.AdEventTracker;
import io.fennemex.oversea.distribute.plugin.AdPluginManager;
import io.fennemex.oversea.distribute.util.LogUtil;

/**
 * Loads and shows one AdMob rewarded ad for a single ad unit config. Each instance is registered
 * under its uuid and removes itself from AdMobImpl once loading fails, showing fails or the ad is
 * dismissed.
 */
class AdMobRewardVideoAdLoader {

    private static final String TAG = "AdMobAdLoader";

    private final Activity activity;
    private final AdUnitConfigTO.Config config;
    private final String uuid;
    private final String fxAdUnitId;
    private final String adUnitId;

    /**
     * Set to true only by the reward listener and read once at dismissal. A show failure resets it
     * to false.
     */
    private boolean rewardedOrCompleted;
    /**
     * The three callback fields below are each built once by their getter on first use and reused
     * after that.
     */
    private RewardedAdLoadCallback loadCallback;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnUserEarnedRewardListener onUserEarnedRewardListener;
    private RewardedAd rewardedAd;

    /**
     * Stays null until show succeeds in starting an ad. Every completion report made from the
     * full-screen callback passes it back.
     */
    private String cpOrderId;

    public AdMobRewardVideoAdLoader(Activity activity, AdUnitConfigTO.Config config) {
        this.activity = activity;
        this.config = config;
        this.uuid = config.getUuid();
        this.fxAdUnitId = config.getFxAdUnitId();
        this.adUnitId = config.getPlatformAdUnitId();
    }

    /**
     * Only issues the request. The loaded ad or the error arrives later through getLoadCallback,
     * and the request event is tracked right after the call is issued.
     */
    public void loadAd() {
        String logAdUnitId = config.getFxAdUnitId();
        String platformAdUnitId = config.getPlatformAdUnitId();
        String uuid = config.getUuid();
        LogUtil.d(TAG, "loadAd " + logAdUnitId + "---->" + platformAdUnitId);
        AdRequest request = new AdRequest.Builder().build();
        RewardedAd.load(activity,platformAdUnitId, request, getLoadCallback());

        AdEventTracker.onAdRequest(activity, logAdUnitId, getPlatform(), platformAdUnitId);
    }

    private OnUserEarnedRewardListener getOnUserEarnedRewardListener() {
        if (onUserEarnedRewardListener == null) {
            onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // rewardedAd was assigned in onAdLoaded, which happens before show can start
                    // the ad that fires this listener.
                    LogUtil.d(TAG, "onRewarded " + rewardedAd.getResponseInfo().getMediationAdapterClassName() + ", " + uuid);
                    rewardedOrCompleted = true;
                }
            };
        }
        return onUserEarnedRewardListener;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        if (fullScreenContentCallback == null) {
            fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Prefixing with "" turns a null message into the text "null" rather than
                    // passing null on.
                    LogUtil.e(TAG, "onAdFailedToShowFullScreenContent " + uuid + ", " + adError.getMessage());
                    rewardedOrCompleted = false;
                    AdPluginManager.getInstance().onAdShowCompleted(0, "" + adError.getMessage(), fxAdUnitId, cpOrderId);
                    remove();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    LogUtil.d(TAG, "onRewardedVideoAdOpened " + uuid);

                    // Marks the ad as opened with status 1 and logs dg_ad_show under this loader's
                    // uuid.
                    AdPluginManager.getInstance().updateAdStatus(activity, uuid, 1, fxAdUnitId);
                    AdPluginManager.getInstance().logAdEvent(1, "dg_ad_show", fxAdUnitId, uuid);
                    AdEventTracker.onAdShow(activity, fxAdUnitId, getPlatform(), adUnitId);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtil.d(TAG, "onAdDismissedFullScreenContent " + uuid);

                    // Example: if the user earns the reward and then closes the ad, the flag is
                    // true, so code 200 and the completed event are sent. If the user closes
                    // early, status 3 is set, code 0 "close without rewarded" is sent, and the
                    // abort event is tracked.
                    if (!rewardedOrCompleted) {
                        AdPluginManager.getInstance().updateAdStatus(activity, uuid, 3, fxAdUnitId);
                    }
                    if (rewardedOrCompleted) {
                        AdPluginManager.getInstance().onAdShowCompleted(200, "", fxAdUnitId, cpOrderId);
                        AdEventTracker.onRewardVideoCompleted(activity, fxAdUnitId, getPlatform(), rewardedAd.getAdUnitId());
                    } else {
                        AdPluginManager.getInstance().onAdShowCompleted(0, "close without rewarded", fxAdUnitId, cpOrderId);
                        AdEventTracker.onRewardVideoAbort(activity, fxAdUnitId, getPlatform(), rewardedAd.getAdUnitId());
                    }
                    // Every dismissal, rewarded or not, ends this loader's life in AdMobImpl.
                    remove();
                }

                @Override
                public void onAdImpression() {
                    LogUtil.d(TAG, "onAdImpression " + uuid);
                }
            };
        }
        return fullScreenContentCallback;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        if (loadCallback == null) {
            loadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // This method is called when a RewardedAd finishes loading.
                    LogUtil.d(TAG, "onAdLoaded " + rewardedAd.getResponseInfo().getMediationAdapterClassName() + ", " + uuid);
                    // Stored before the callback is attached, because show checks this field to
                    // decide whether an ad is ready.
                    AdMobRewardVideoAdLoader.this.rewardedAd = rewardedAd;
                    rewardedAd.setFullScreenContentCallback(getFullScreenContentCallback());

                    AdPluginManager.getInstance().onAdLoadResult(200, "", fxAdUnitId, uuid);
                    AdEventTracker.onAdLoaded(activity, fxAdUnitId, getPlatform(), adUnitId);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The given loadAdError represents the reason RewardedAd failed to load.
                    LogUtil.d(TAG, "onAdFailedToLoad " + (loadAdError.getResponseInfo() == null ? "" : loadAdError.getResponseInfo().getMediationAdapterClassName()) + ", " + loadAdError.getMessage() + ", " + uuid);
                    // Reports code 0 with the error message. The loader then removes itself, so a
                    // failed loader is never shown.
                    AdPluginManager.getInstance().onAdLoadResult(0, "" + loadAdError.getMessage(), fxAdUnitId, uuid);

                    remove();
                }
            };
        }
        return loadCallback;
    }

    /**
     * If no ad has loaded, code 0 is reported with the given order id and nothing is stored.
     * Otherwise the order id is kept for the callbacks.
     */
    public void show(Activity activity, String cpOrderId) {
        if (rewardedAd == null) {
            AdPluginManager.getInstance().onAdShowCompleted(0, "ad not load", fxAdUnitId, cpOrderId);
        } else {
            this.cpOrderId = cpOrderId;
            // The show and dismissal results come back later through the full-screen callback
            // attached at load time.
            rewardedAd.show(activity, getOnUserEarnedRewardListener());
        }
    }

    /**
     * Unregisters this loader from AdMobImpl by its config uuid.
     */
    private void remove() {
        AdMobImpl.INSTANCE.removeAdLoader(uuid);
    }

    /**
     * A fixed platform code that is passed to every AdEventTracker call.
     */
    private int getPlatform() {
        return 1;
    }
}
