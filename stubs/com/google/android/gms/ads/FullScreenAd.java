/*
 * Stand-in for Google Mobile Ads (AdMob, not served; ad services are not rebuilt): the members
 * the publishing SDK calls. Ads are plain ones from io.fennemex.standin.ads.PlainAd.
 */
package com.google.android.gms.ads;

import android.app.Activity;

import io.fennemex.standin.ads.PlainAd;

/** What a loaded rewarded or interstitial ad shares: one showing, reported to its callback. */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A load fails for a missing ad unit id; else the ad arrives later on the main looper. */
    protected static LoadAdError check(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit id");
        }
        return null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** An ad is shown once; a second show fails. */
    protected void show(Activity activity, String label, boolean rewarded, Runnable onReward) {
        FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() { };
        if (shown) {
            cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        PlainAd.showFullScreen(activity, label + " " + adUnitId, rewarded, new PlainAd.Events() {
            @Override
            public void onShown() {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }

            @Override
            public void onRewardEarned() {
                onReward.run();
            }

            @Override
            public void onClosed() {
                cb.onAdDismissedFullScreenContent();
            }
        });
    }
}
