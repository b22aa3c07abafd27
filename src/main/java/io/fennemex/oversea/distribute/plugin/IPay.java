/*
 * Payment plugin contract: it runs a purchase, reports its channel id and supplies extra request
 * parameters for a payment.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import io.fennemex.oversea.distribute.PayParams;
import io.fennemex.oversea.distribute.data.PurchaseTO;

import java.util.Map;

public interface IPay extends IPlugin {
    /**
     * Matches IPlugin.PLUGIN_TYPE_PAY; the PC_ constants are channel ids 1 through 10.
     */
    int PLUGIN_TYPE = 2;
    int PC_GOOGLE = 1;
    int PC_APPLE = 2;
    int PC_PAYPAL = 3;
    int PC_ALIPAY_DOMESTIC = 4;
    int PC_ALIPAY_INTERNATIONAL = 5;
    int PC_WEIXIN_DOMESTIC = 6;
    int PC_OPPO = 7;
    int PC_VIVO = 8;
    int PC_XIAOMI = 9;
    int PC_HUAWEI = 10;

    void pay(Activity activity, PayParams payParams, PurchaseTO purchaseTO);

    int getPayChannelId();

    Map<String, String> getExtraRequestParams(PayParams payParams);
}
