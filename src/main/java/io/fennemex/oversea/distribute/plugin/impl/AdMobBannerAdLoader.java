/*
 * Builds one banner view per uuid at the size given in the UI config, loads it, and places it in
 * the config's container when show is called. Load results, clicks, shows and closes go to
 * AdPluginManager, and requests, loads, shows and opens also go to AdEventTracker. Attaching the
 * view to a window is what reports a show, and detaching it destroys the banner and drops the
 * loader from AdMobImpl's map. A load must succeed before show can place anything, since show
 * needs the view stored by the load callback.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.plugin.AdEventTracker;
import io.fennemex.oversea.distribute.plugin.AdPluginManager;
import io.fennemex.oversea.distribute.util.LogUtil;

class AdMobBannerAdLoader {
    private final Activity activity;
    private final AdUnitConfigTO.Config config;
    private final AdUiConfig uiConfig;
    /**
     * Set only in onAdLoaded, so it is null until a load succeeds, and show treats null as an
     * unknown order.
     */
    private AdView loadedBannerAd;
    private String fxAdUnitId;
    private String adUnitId;
    private String uuid;
    /**
     * Order id from the latest show call; it is null before show, so reports made earlier carry
     * null.
     */
    private String cpOrderId;
    private static final String TAG = "AdMobBannerAdLoader";
    /**
     * Created lazily and reused, so the view gets one listener object.
     */
    private View.OnAttachStateChangeListener onAttachStateChangeListener;

    public AdMobBannerAdLoader(Activity activity, AdUnitConfigTO.Config config, AdUiConfig uiConfig) {
        this.activity = activity;
        this.config = config;
        this.uiConfig = uiConfig;
        this.uuid = config.getUuid();
        this.fxAdUnitId = config.getFxAdUnitId();
        this.adUnitId = config.getPlatformAdUnitId();
    }

    public void loadAd() {
        // Without a container there is nowhere to place the banner, so the load is reported failed
        // at once and no request is sent.
        if (uiConfig == null || uiConfig.getContainer() == null) {
            AdPluginManager.getInstance().onBannerAdLoadResult(455, "adUiConfig or container not set", fxAdUnitId, uuid);
            remove();
            return;
        }
        AdView adView = new AdView(activity);
        // Width and height from the UI config become a custom ad size, e.g. 320 and 50 give a
        // 320x50 slot.
        adView.setAdSize(new AdSize(uiConfig.getWidth(), uiConfig.getHeight()));
        adView.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The listener is added only here, after success, so attach and detach events
                // refer to a loaded banner.
                loadedBannerAd = adView;
                adView.addOnAttachStateChangeListener(getOnAttachStateChangeListener());
                AdPluginManager.getInstance().onBannerAdLoadResult(200, "", fxAdUnitId, uuid);
                AdEventTracker.onAdLoaded(activity, fxAdUnitId, getPlatform(), adUnitId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                String msg = adError.getCode() + ", " + adError.getMessage();
                LogUtil.d(TAG, "loadBannerAd error " + msg);
                AdPluginManager.getInstance().onBannerAdLoadResult(455, "error=" + msg, fxAdUnitId, uuid);
                // Dropping the loader from the map lets a later loadBannerAd with the same uuid
                // create a new one instead of being rejected.
                remove();
            }

            @Override
            public void onAdOpened() {
                LogUtil.d(TAG, "bannerAd onAdOpened");
                AdEventTracker.onAdClick(activity, fxAdUnitId, getPlatform(), adUnitId);
            }

            @Override
            public void onAdClosed() {
                // A banner still in a window stays shown; its end is handled on detach.
                if (adView.isAttachedToWindow()) {
                    return;
                }
                AdPluginManager.getInstance().onBannerAdClosed(200, "", fxAdUnitId, cpOrderId);
                remove();
            }

            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "bannerAd onAdClicked");
                AdPluginManager.getInstance().logAdEvent(2, "dg_ad_click", fxAdUnitId, uuid);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogUtil.d(TAG, "bannerAd onAdImpression");
            }
        });

        adView.loadAd(adRequest);
        // The request is tracked as soon as it is sent, before any load result arrives.
        AdEventTracker.onAdRequest(activity, fxAdUnitId, getPlatform(), adUnitId);
    }

    private View.OnAttachStateChangeListener getOnAttachStateChangeListener() {
        if (onAttachStateChangeListener == null) {
            onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Each attach counts as a show, so putting the view back into a window reports
                    // again.
                    AdPluginManager.getInstance().onBannerAdShow(fxAdUnitId, cpOrderId);
                    AdPluginManager.getInstance().logAdEvent(2, "dg_ad_show", fxAdUnitId, uuid);
                    AdEventTracker.onAdShow(activity, fxAdUnitId, getPlatform(), adUnitId);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // loadedBannerAd is set whenever this runs, because the listener is added only
                    // after a successful load; finally removes the loader even if destroy throws.
                    try {
                        loadedBannerAd.destroy();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        remove();
                    }
                }
            };
        }
        return onAttachStateChangeListener;
    }

    public void show(Activity activity, String cpOrderId) {
        // A null banner means the load has not finished or did not succeed.
        if (loadedBannerAd == null) {
            AdPluginManager.getInstance().onBannerAdClosed(455, "illegal fxOrderId", fxAdUnitId, cpOrderId);
            remove();
            return;
        }
        if (uiConfig == null) {
            AdPluginManager.getInstance().onBannerAdClosed(456, "adUiConfig not found", fxAdUnitId, cpOrderId);
            remove();
            return;
        }
        // Saved before placing the view so the attach listener reports against this order id.
        this.cpOrderId = cpOrderId;
        ViewGroup container = uiConfig.getContainer();
        if (container == null) {
            AdPluginManager.getInstance().onBannerAdClosed(456, "container or position not set", fxAdUnitId, cpOrderId);
            remove();
            return;
        }
        // Already showing in this container; clearing it would detach and destroy the banner.
        if (loadedBannerAd.getParent() == container) {
            return;
        }
        container.removeAllViews();
        container.addView(loadedBannerAd);
    }

    private void remove() {
        // Removing a uuid that is already gone leaves the map unchanged.
        AdMobImpl.INSTANCE.removeBannerAdLoader(uuid);
    }

    private int getPlatform() {
        // Same platform code that AdMobImpl.getPlatform returns.
        return 1;
    }
}
