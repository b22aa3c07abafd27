/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served; ad services are not
 * rebuilt): the members the publishing SDK calls. Ads are plain ones from
 * io.fennemex.standin.ads.PlainAd.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
