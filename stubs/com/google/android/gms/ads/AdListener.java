/*
 * Stand-in for Google Mobile Ads (AdMob, not served; ad services are not rebuilt): the members
 * the publishing SDK calls. Ads are plain ones from io.fennemex.standin.ads.PlainAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
