/*
 * Stand-in for Google Mobile Ads (AdMob, not served; ad services are not rebuilt): the members
 * the publishing SDK calls. Ads are plain ones from io.fennemex.standin.ads.PlainAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import io.fennemex.standin.ads.PlainAd;

/** A banner: loads a plain label of its ad size; a click opens it (reported as opened and clicked). */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener = new AdListener() { };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        PlainAd.post(() -> {
            // A missing size or unit id is reported here through onAdFailedToLoad; Google Mobile
            // Ads throws IllegalStateException from loadAd instead.
            if (adSize == null || adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid request: ad size and ad unit id must be set"));
                return;
            }
            removeAllViews();
            addView(PlainAd.banner(getContext(), "Ad " + adUnitId, adSize.getWidth(), adSize.getHeight()));
            setOnClickListener(v -> {
                listener.onAdClicked();
                listener.onAdOpened();
            });
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    public void destroy() {
        removeAllViews();
        setOnClickListener(null);
    }
}
