/*
 * Verifies a purchase from its signature, signed data and token, and reports to the given
 * listener.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

public interface PurchaseVerifier {
    void verifyPurchase(String sign, String signedData, String token, OnPurchaseVerifyResultListener listener);
}
