/*
 * Stand-in for Google Mobile Ads (AdMob, not served; ad services are not rebuilt): the members
 * the publishing SDK calls. Ads are plain ones from io.fennemex.standin.ads.PlainAd.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean initialized;

    public static void initialize(Context context) {
        // Only a flag; the SDK starts initializing.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
