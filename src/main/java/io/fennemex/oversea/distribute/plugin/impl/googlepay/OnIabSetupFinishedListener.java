/*
 * Callback that receives the single result of a billing setup step.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
