/*
 * Callback that receives a list of purchases together with a list of consume results.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

import java.util.List;

public interface OnConsumeMultiFinishedListener {
    void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
}
