/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served; ad services are not
 * rebuilt): the members the publishing SDK calls. Ads are plain ones from
 * io.fennemex.standin.ads.PlainAd.
 */
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;

import io.fennemex.standin.ads.PlainAd;

/** What an interstitial and a rewarded video share: load once, show once, then invalidated. */
abstract class FullScreenAdBase implements Ad {
    protected final Context context;
    private final String placementId;
    protected AdListener listener;
    private boolean loaded;
    private boolean used;
    private boolean destroyed;

    FullScreenAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        // Here only showing or destroying invalidates an ad. In Audience Network a loaded ad also
        // expires after a while.
        return used || destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** A missing placement id or a destroyed ad fails with an error; else the ad loads later. */
    void load(AdListener listener) {
        this.listener = listener;
        PlainAd.post(() -> {
            if (placementId == null || placementId.isEmpty() || destroyed) {
                listener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "no placement id or ad destroyed"));
                return;
            }
            loaded = true;
            used = false;
            listener.onAdLoaded(this);
        });
    }

    /** Shows the plain ad on the context's activity; false when nothing is loaded. */
    boolean showPlain(String label, boolean rewarded, PlainAd.Events events) {
        if (!loaded || isAdInvalidated() || !(context instanceof Activity)) {
            return false;
        }
        loaded = false;
        used = true;
        PlainAd.showFullScreen((Activity) context, label + " " + placementId, rewarded, events);
        return true;
    }
}
