/*
 * Callback that receives an inventory query's result together with the inventory.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inv);
}
