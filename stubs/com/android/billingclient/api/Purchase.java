/*
 * Stand-in for the Google Play Billing library (billing is a store service, not rebuilt): only the
 * members IabHelper3 calls, over PlayStoreStandIn, the store this device talks to. A purchase
 * answers unpaid (user cancelled) unless a test has called PlayStoreStandIn.setNextPurchasePaid.
 */
package com.android.billingclient.api;

public class Purchase {
    private final String originalJson;
    private final String signature;

    Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
