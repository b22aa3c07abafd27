/*
 * Contract for starting a subscription purchase and querying subscriptions; it does not extend
 * IPlugin.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import io.fennemex.oversea.distribute.PayParams;
import io.fennemex.oversea.distribute.data.PurchaseTO;

public interface ISubscribe {
    void subscribe(Activity activity, PayParams payParams, PurchaseTO purchaseTO);

    void querySubscribe(Activity activity);
}
