/*
 * Callback with two outcomes: one purchase's verification success and data, and a subscription
 * check split into valid purchases and invalid records.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

import io.fennemex.oversea.distribute.data.PurchaseVerifyTO;

import java.util.List;

public interface OnPurchaseVerifyResultListener {

    void onPurchaseVerify(Purchase purchase, boolean success, PurchaseVerifyTO purchaseVerify);

    void onSubscribeVerify(int requestCode, String requestData ,List<Purchase> validSubscribes, List<PurchaseVerifyTO> invalidSubscribes);

}
