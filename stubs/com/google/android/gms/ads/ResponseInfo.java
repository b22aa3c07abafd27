/*
 * Stand-in for Google Mobile Ads (AdMob, not served; ad services are not rebuilt): the members
 * the publishing SDK calls. Ads are plain ones from io.fennemex.standin.ads.PlainAd.
 */
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        // Fixed name here; the SDK names the adapter that served.
        return "io.fennemex.standin.ads.PlainAd";
    }
}
