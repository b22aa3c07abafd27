/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served; ad services are not
 * rebuilt): the members the publishing SDK calls. Ads are plain ones from
 * io.fennemex.standin.ads.PlainAd.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import io.fennemex.standin.ads.PlainAd;

/** A banner: loads a plain label of its size; a click is reported to the listener. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Every request with a placement id and size fills in this stub: it shows a plain labelled
     * banner and logs an impression at once. The real Audience Network can answer no fill (error
     * 1001) from its servers.
     */
    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = config.listener;
        PlainAd.post(() -> {
            if (placementId == null || placementId.isEmpty() || adSize == null || destroyed) {
                listener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "no placement id or size, or ad destroyed"));
                return;
            }
            removeAllViews();
            addView(PlainAd.banner(getContext(), "Ad " + placementId, adSize.getWidth(), adSize.getHeight()));
            setOnClickListener(v -> listener.onAdClicked(this));
            listener.onAdLoaded(this);
            listener.onLoggingImpression(this);
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
        setOnClickListener(null);
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
