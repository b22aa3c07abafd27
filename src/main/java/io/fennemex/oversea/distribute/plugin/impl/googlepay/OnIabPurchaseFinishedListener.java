/*
 * Callback that receives the result of a purchase flow and the resulting purchase.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase info);
}
