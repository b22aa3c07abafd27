/*
 * Stand-in for the Google Play Billing library (billing is a store service, not rebuilt): only the
 * members IabHelper3 calls, over PlayStoreStandIn, the store this device talks to. A purchase
 * answers unpaid (user cancelled) unless a test has called PlayStoreStandIn.setNextPurchasePaid.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String originalJson;

    SkuDetails(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * This is package-private here but public in the library.
     */
    String getSku() {
        try {
            return new org.json.JSONObject(originalJson).getString("productId");
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
