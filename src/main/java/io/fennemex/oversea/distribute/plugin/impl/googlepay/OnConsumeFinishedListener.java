/*
 * Callback that receives one purchase together with the result of consuming it.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
}
