/*
 * Stand-in for Google Mobile Ads (AdMob, not served; ad services are not rebuilt): the members
 * the publishing SDK calls. Ads are plain ones from io.fennemex.standin.ads.PlainAd.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message) {
        super(code, message, "com.google.android.gms.ads");
    }

    /** No mediation ran for a failed load. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
