/*
 * Stand-in for the Google Play Billing library (billing is a store service, not rebuilt): only the
 * members IabHelper3 calls, over PlayStoreStandIn, the store this device talks to. A purchase
 * answers unpaid (user cancelled) unless a test has called PlayStoreStandIn.setNextPurchasePaid.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
