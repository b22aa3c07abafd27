/*
 * Wraps Audience Network rewarded, interstitial and banner ads behind the IAd plugin interface.
 * Each ad is keyed by the uuid from its ad unit config. Each load method builds a platform ad,
 * attaches a listener that reports load, show, click and close results to AdPluginManager and
 * AdEventTracker, and then starts the request. The show methods look the ad up by the fxOrderId in
 * AdParams, so that id must equal the uuid used at load. showingAd links that id to the caller's
 * cpOrderId between the show call and the later display or close callbacks.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.data.AdTestDeviceConfig;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.plugin.AdEventTracker;
import io.fennemex.oversea.distribute.plugin.AdPluginManager;
import io.fennemex.oversea.distribute.plugin.IAd;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook Audience Network ads.
 */
public class FacebookAdImpl implements IAd {

    private static final String TAG = "FacebookAdImpl";
    private static final boolean DEBUG = false;
    private boolean inited = false;
    /**
     * Rewarded ads keyed by uuid. They are stored as soon as a load is requested, so showAd can
     * find one whose load is still pending and must reject it through the isAdLoaded check.
     */
    private Map<String, RewardedVideoAd> loadedAd = new HashMap<>();
    /**
     * Maps a uuid being shown to the caller's cpOrderId. The rewarded close callback removes its
     * entry, while the interstitial and banner callbacks only read theirs.
     */
    private Map<String, String> showingAd = new HashMap<>();
    /**
     * Banners, like interstitials, enter their map only in onAdLoaded, so an unknown id at show
     * time covers both a failed load and a pending one.
     */
    private Map<String, AdView> loadedBannerAd = new HashMap<>();
    /**
     * Width, height and container settings for each loaded banner, stored with the view and read
     * by showBannerAd.
     */
    private Map<String, AdUiConfig> uiConfigs = new HashMap<>();
    private Map<String, InterstitialAd> loadedInterAd = new HashMap<>();

    /**
     * Holds the most recently constructed instance; each new construction overwrites it.
     */
    static FacebookAdImpl INSTANCE;

    public FacebookAdImpl() {
        INSTANCE = this;
    }

    /**
     * Destroys every held rewarded, interstitial and banner ad and clears the three maps, so later
     * show calls for those ids take the unknown-id path. showingAd and uiConfigs are left
     * untouched.
     */
    void onActivityDestroy(Activity activity) {
        LogUtil.d(TAG, "onActivityDestroy");
        for (Map.Entry<String, RewardedVideoAd> entry :
        loadedAd.entrySet()) {
            entry.getValue().destroy();
        }
        loadedAd.clear();

        for (Map.Entry<String, InterstitialAd> entry :
        loadedInterAd.entrySet()) {
            entry.getValue().destroy();
        }
        loadedInterAd.clear();

        for (Map.Entry<String, AdView> entry :
        loadedBannerAd.entrySet()) {
            entry.getValue().destroy();
        }
        loadedBannerAd.clear();

    }

    @Override
    public void loadAd(final Activity activity, final AdUnitConfigTO.Config config) {
        FennemexUser user = UserPluginManager.getInstance().getUser(activity);
        String uid = user != null ? user.getUserId() : "";
        final String fxUnitId = config.getFxAdUnitId();
        final String adUnitId = config.getPlatformAdUnitId();
        final String uuid = config.getUuid();

        RewardedVideoAd ad = new RewardedVideoAd(activity, adUnitId);

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            // Set only when the video plays to its end and read on close to choose between the
            // reward and abort outcomes. Each load creates its own listener, so this flag is per
            // ad.
            boolean rewardedOrCompleted = false;

            @Override
            public void onRewardedVideoCompleted() {
                LogUtil.d(TAG, "onRewardedVideoCompleted");
                this.rewardedOrCompleted = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.d(TAG, "onLoggingImpression");
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtil.d(TAG, "onAdClosed " + rewardedOrCompleted + ", " + uuid);

                // Removing the entry both yields the cpOrderId for the result callbacks and ends
                // the show. Status 2 marks a rewarded close and 3 an unrewarded one. For example,
                // closing before onRewardedVideoCompleted gives status 3, result code 0 and an
                // abort event.
                String cpOrderId = FacebookAdImpl.this.showingAd.remove(uuid);
                AdPluginManager.getInstance().updateAdStatus(activity, uuid, rewardedOrCompleted ? 2 :
                        3, fxUnitId);

                if (rewardedOrCompleted) {
                    AdPluginManager.getInstance().onAdShowCompleted(200, TAG, fxUnitId, cpOrderId);
                    AdEventTracker.onRewardVideoCompleted(activity, fxUnitId, getPlatform(), adUnitId);
                } else {
                    AdPluginManager.getInstance().onAdShowCompleted(0, TAG + "not rewarded", fxUnitId, cpOrderId);
                    AdEventTracker.onRewardVideoAbort(activity, fxUnitId, getPlatform(), adUnitId);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.d(TAG, "onError " + ad.getPlacementId() + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                // A load failure reports code 0, with the SDK error code and message appended to
                // the tag; the ad stays in loadedAd, so a later show fails the isAdLoaded check.
                AdPluginManager.getInstance().onAdLoadResult(0, TAG + adError.getErrorCode() + "," + adError.getErrorMessage(), fxUnitId, uuid);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.d(TAG, "onAdLoaded " + uuid);
                AdPluginManager.getInstance().onAdLoadResult(200, TAG, fxUnitId, uuid);
                AdEventTracker.onAdLoaded(activity, fxUnitId, getPlatform(), adUnitId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.d(TAG, "onAdClicked " + uuid);
                AdPluginManager.getInstance().logAdEvent(1, "dg_ad_click", fxUnitId, uuid);
                AdEventTracker.onAdClick(activity, fxUnitId, getPlatform(), adUnitId);
            }
        };

        ad.loadAd(ad.buildLoadAdConfig()
                .withAdListener(listener)
                .withRewardData(new RewardData(uid, uuid))
                .build());

        loadedAd.put(uuid, ad);
        AdEventTracker.onAdRequest(activity, fxUnitId, getPlatform(), adUnitId);

    }

    @Override
    public void showAd(Activity activity, AdParams params) {
        String fxOrderId = params.getFxOrderId();
        String adUnitId = params.getAdUnitId();
        String cpOrderId = params.getCpOrderId();

        RewardedVideoAd ad = loadedAd.get(fxOrderId);
        if (ad == null) {
            AdPluginManager.getInstance().onAdShowCompleted(0, TAG + "illegal fxOrderId", adUnitId, cpOrderId);
            return;
        }
        if (!ad.isAdLoaded()) {
            AdPluginManager.getInstance().onAdShowCompleted(0, TAG + "ad not loaded", adUnitId, cpOrderId);
            return;
        }
        if (ad.isAdInvalidated()) {
            AdPluginManager.getInstance().onAdShowCompleted(0, TAG + "ad out-of-date", adUnitId, cpOrderId);
            return;
        }

        // Must precede show, because the close callback removes this entry to recover the
        // cpOrderId.
        this.showingAd.put(fxOrderId, cpOrderId);
        ad.show();
        AdPluginManager.getInstance().updateAdStatus(activity, fxOrderId, 1, adUnitId);
        AdPluginManager.getInstance().logAdEvent(1, "dg_ad_show", adUnitId, fxOrderId);
        AdEventTracker.onAdShow(activity, adUnitId, getPlatform(), ad.getPlacementId());
    }

    @Override
    public void init(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AdTestDeviceConfig tc = AdPluginManager.getInstance().getTestDevice(context);
            if (tc != null && tc.getFacebook() != null && !tc.getFacebook().isEmpty()) {
                AdSettings.addTestDevices(tc.getFacebook());
            }

            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            LogUtil.d(TAG, "facebookAdImpl onInitialized " + result.isSuccess() + ", " + result.getMessage());
                        }
                    })
                    .initialize();
        }
    }

    @Override
    public void loadInterstitialAd(final Activity activity, final AdUnitConfigTO.Config config, AdUiConfig uiConfig) {
        final String fxUnitId = config.getFxAdUnitId();
        final String adUnitId = config.getPlatformAdUnitId();
        final String uuid = config.getUuid();

        final InterstitialAd interAd = new InterstitialAd(activity,
                adUnitId);

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The cpOrderId comes from the entry that showInterstitialAd writes before calling
                // show. It is read, not removed, so the entry remains after dismissal.
                String cpOrderId = FacebookAdImpl.this.showingAd.get(uuid);
                AdPluginManager.getInstance().onInterAdShow(fxUnitId, cpOrderId);
                AdPluginManager.getInstance().logAdEvent(3, "dg_ad_show", fxUnitId, uuid);
                AdEventTracker.onAdShow(activity, fxUnitId, getPlatform(), adUnitId);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                String cpOrderId = FacebookAdImpl.this.showingAd.get(uuid);
                AdPluginManager.getInstance().onInterAdClosed(200, TAG, fxUnitId, cpOrderId);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A null error yields only the prefix text. Otherwise the code and message are
                // joined with no separator, for example 1001 and "No Fill" give "1001No Fill".
                AdPluginManager.getInstance().onInterAdLoadResult(455, "facebook ad error " + (adError != null? adError.getErrorCode() + adError.getErrorMessage() : ""), fxUnitId, uuid);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadedInterAd.put(uuid, interAd);
                AdPluginManager.getInstance().onInterAdLoadResult(200, TAG, fxUnitId, uuid);
                AdEventTracker.onAdLoaded(activity, fxUnitId, getPlatform(), adUnitId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.d(TAG, "facebook interAd onAdClicked");
                AdPluginManager.getInstance().logAdEvent(3, "dg_ad_click", fxUnitId, uuid);
                AdEventTracker.onAdClick(activity, fxUnitId, getPlatform(), adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.d(TAG, "facebook interAd onLoggingImpression");
            }
        };

        interAd.loadAd(interAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build());
        AdEventTracker.onAdRequest(activity, fxUnitId, getPlatform(), adUnitId);

    }

    @Override
    public void showInterstitialAd(Activity activity, AdParams params) {
        String fxOrderId = params.getFxOrderId();
        String adUnitId = params.getAdUnitId();
        String cpOrderId = params.getCpOrderId();


        InterstitialAd ad = loadedInterAd.get(fxOrderId);
        if (ad == null) {
            AdPluginManager.getInstance().onInterAdClosed(455, TAG + "illegal fxOrderId", adUnitId, cpOrderId);
            return;
        }
        if (!ad.isAdLoaded()) {
            AdPluginManager.getInstance().onInterAdClosed(455, TAG + "ad not load", adUnitId, cpOrderId);
            return;
        }

        // Recorded before show because onInterstitialDisplayed reads this entry; the entry also
        // remains when show returns false.
        this.showingAd.put(fxOrderId, cpOrderId);
        if (!ad.show()) {
            AdPluginManager.getInstance().onInterAdClosed(455, TAG + "show failed", adUnitId, cpOrderId);
        }

    }

    @Override
    public void loadBannerAd(final Activity activity, final AdUnitConfigTO.Config config, final AdUiConfig uiConfig) {
        final String fxUnitId = config.getFxAdUnitId();
        final String adUnitId = config.getPlatformAdUnitId();
        final String uuid = config.getUuid();

        final AdView adView = new AdView(activity, adUnitId,
                new AdSize(uiConfig.getWidth(), uiConfig.getHeight()));

        AdListener listener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                AdPluginManager.getInstance().onBannerAdLoadResult(455, "facebook bannerAd error " + (adError != null? adError.getErrorCode() + adError.getErrorMessage() : ""), fxUnitId, uuid);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadedBannerAd.put(uuid, adView);
                uiConfigs.put(uuid, uiConfig);

                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // The show is reported on window attachment, so it depends on showBannerAd
                        // adding the view to a container that is part of a window.
                        String cpOrderId = FacebookAdImpl.this.showingAd.get(uuid);
                        AdPluginManager.getInstance().onBannerAdShow(fxUnitId, cpOrderId);
                        AdPluginManager.getInstance().logAdEvent(2, "dg_ad_show", fxUnitId, uuid);
                        AdEventTracker.onAdShow(activity, fxUnitId, getPlatform(), adUnitId);

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        try {
                            // Errors thrown by destroy are caught and printed so they do not
                            // escape the detach callback.
                            adView.destroy();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                });

                AdPluginManager.getInstance().onBannerAdLoadResult(200, TAG, fxUnitId, uuid);
                AdEventTracker.onAdLoaded(activity, fxUnitId, getPlatform(), adUnitId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.d(TAG, "facebook bannerAd onAdClicked");
                AdPluginManager.getInstance().logAdEvent(2, "dg_ad_click", fxUnitId, uuid);
                AdEventTracker.onAdClick(activity, fxUnitId, getPlatform(), adUnitId);

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.d(TAG, "facebook bannerAd onLoggingImpression");
                // The impression callback logs dg_ad_show too, in addition to the one logged on
                // attach.
                AdPluginManager.getInstance().logAdEvent(2, "dg_ad_show", fxUnitId, uuid);

            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
        AdEventTracker.onAdRequest(activity, fxUnitId, getPlatform(), adUnitId);

    }

    @Override
    public void showBannerAd(Activity activity, AdParams params) {
        String fxOrderId = params.getFxOrderId();
        String adUnitId = params.getAdUnitId();
        String cpOrderId = params.getCpOrderId();

        AdView ad = loadedBannerAd.get(fxOrderId);
        if (ad == null) {
            AdPluginManager.getInstance().onBannerAdClosed(456, "illegal fxOrderId", adUnitId, cpOrderId);
            return;
        }

        AdUiConfig adUiConfig = uiConfigs.get(fxOrderId);
        if (adUiConfig == null) {
            AdPluginManager.getInstance().onBannerAdClosed(456, "adUiConfig not found", adUnitId, cpOrderId);
            return;
        }

        this.showingAd.put(fxOrderId, cpOrderId);

        ViewGroup container = adUiConfig.getContainer();
        if (container == null) {
            AdPluginManager.getInstance().onBannerAdClosed(456, "container or position not set", adUnitId, cpOrderId);
            return;
        }
        // Already showing in this container; clearing it would detach and destroy the banner.
        if (ad.getParent() == container) {
            return;
        }
        // Any other views in the container are removed before the banner is added.
        container.removeAllViews();

        container.addView(ad);

    }

    @Override
    public boolean isSupportMethod(String methodName) {

        return false;
    }

    @Override
    public int getPlatform() {
        return 2;
    }
}
