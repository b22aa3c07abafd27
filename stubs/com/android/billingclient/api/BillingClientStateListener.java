/*
 * Stand-in for the Google Play Billing library (billing is a store service, not rebuilt): only the
 * members IabHelper3 calls, over PlayStoreStandIn, the store this device talks to. A purchase
 * answers unpaid (user cancelled) unless a test has called PlayStoreStandIn.setNextPurchasePaid.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
