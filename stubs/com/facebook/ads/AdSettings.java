/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served; ad services are not
 * rebuilt): the members the publishing SDK calls. Ads are plain ones from
 * io.fennemex.standin.ads.PlainAd.
 */
package com.facebook.ads;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevices(Collection<String> devices) {
        testDevices.addAll(devices);
    }

    public static boolean isTestDevice(String device) {
        return testDevices.contains(device);
    }
}
