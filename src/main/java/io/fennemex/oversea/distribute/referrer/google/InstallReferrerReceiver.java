/*
 * Stores the referrer extra of each Play Store install-referrer broadcast in a static field that
 * other code reads later.
 */
package io.fennemex.oversea.distribute.referrer.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the referrer of the Play Store's install broadcast for GoogleReferrerProvider.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    /**
     * Null until a matching broadcast arrives; each later one overwrites it.
     */
    public static String receivedReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            receivedReferrer = intent.getStringExtra("referrer");
        }
    }
}
